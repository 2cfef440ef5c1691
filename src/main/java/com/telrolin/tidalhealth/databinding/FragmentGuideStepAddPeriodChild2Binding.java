/*
 * Holds typed references to the views of the fragment_guide_step_add_period_child2 layout, all
 * plain views with no included layout bindings. inflate inflates the layout and passes its root to
 * bind, which can also be called directly on an existing root. bind finds each view in a fixed
 * order and throws on the first missing one, naming its resource id. The root must be a
 * ConstraintLayout, as bind casts it.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrolin.common.widget.CustomFontTextView;
import com.telrolin.tidalhealth.R;

public final class FragmentGuideStepAddPeriodChild2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as the custom font text view, so the layout must declare that class under
   * tv_topbar_right, or the assignment in bind fails with a class cast.
   */
  @NonNull
  public final CustomFontTextView tvTopbarRight;

  private FragmentGuideStepAddPeriodChild2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout ll, @NonNull LinearLayout llContent,
      @NonNull RelativeLayout rlContent, @NonNull TextView tvBack, @NonNull TextView tvCommit,
      @NonNull TextView tvTitle, @NonNull CustomFontTextView tvTopbarRight) {
    this.rootView = rootView;
    this.ll = ll;
    this.llContent = llContent;
    this.rlContent = rlContent;
    this.tvBack = tvBack;
    this.tvCommit = tvCommit;
    this.tvTitle = tvTitle;
    this.tvTopbarRight = tvTopbarRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideStepAddPeriodChild2Binding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation means the root gets no layout params from a container until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideStepAddPeriodChild2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView attaches afterwards, so bind always receives
    // the layout root.
    View root = inflater.inflate(R.layout.fragment_guide_step_add_period_child2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideStepAddPeriodChild2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // findViewById also matches the root itself and searches depth first, so with duplicate ids
      // the first match in that order is taken.
      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_topbar_right;
      CustomFontTextView tvTopbarRight = rootView.findViewById(id);
      if (tvTopbarRight == null) {
        break missingId;
      }

      // Fields are filled only after every lookup succeeds, so a returned binding never holds a
      // null view.
      return new FragmentGuideStepAddPeriodChild2Binding((ConstraintLayout) rootView, ll, llContent,
          rlContent, tvBack, tvCommit, tvTitle, tvTopbarRight);
    }
    // id still holds the value set just before the failing lookup, for example R.id.tv_commit if
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
