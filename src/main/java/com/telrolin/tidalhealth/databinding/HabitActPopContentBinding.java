/*
 * Wraps the habit_act_pop_content layout, a ConstraintLayout holding a Banner, its CircleIndicator
 * and a commit TextView. The root itself is also exposed as clContent. Both inflate overloads
 * reach bind, which casts the root first and then resolves the three children in order. It returns
 * a complete holder or throws naming the first missing id.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrolin.tidalhealth.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

public final class HabitActPopContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner bannerContent;

  /**
   * clContent is the same object as rootView, so changes made through either one affect the same
   * view.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final TextView tvCommit;

  private HabitActPopContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner bannerContent, @NonNull ConstraintLayout clContent,
      @NonNull CircleIndicator indicator, @NonNull TextView tvCommit) {
    this.rootView = rootView;
    this.bannerContent = bannerContent;
    this.clContent = clContent;
    this.indicator = indicator;
    this.tvCommit = tvCommit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HabitActPopContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HabitActPopContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attachment happens separately so bind receives
    // the ConstraintLayout root.
    View root = inflater.inflate(R.layout.habit_act_pop_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HabitActPopContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup. A root that is not a ConstraintLayout therefore fails
      // with ClassCastException before any missing-view check runs.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.banner_content;
      // The Banner and CircleIndicator are library views; each typed lookup casts on assignment,
      // so a view of another class with these ids throws.
      Banner bannerContent = rootView.findViewById(id);
      if (bannerContent == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      // Resolved last, so a missing tv_commit is reported only when the banner and indicator were
      // found.
      id = R.id.tv_commit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      // rootView is cast a second time here; it is the same object as clContent.
      return new HabitActPopContentBinding((ConstraintLayout) rootView, bannerContent, clContent,
          indicator, tvCommit);
    }
    // getResourceName gives the full resource name of the id that failed, such as one ending in
    // id/tv_commit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
