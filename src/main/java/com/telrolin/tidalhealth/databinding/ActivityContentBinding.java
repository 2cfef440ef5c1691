/*
 * Binds the activity_content layout, giving typed access to a ReferView and the nested top bar
 * binding alongside the LinearLayout root. Inflation through either overload ends in bind, which
 * checks the two ids in order and returns a new binding only when both exist. A missing view
 * raises a NullPointerException with its resource name.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrolin.tidalhealth.R;
import com.telrolin.tidalhealth.widget.ReferView;

public final class ActivityContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ReferView rvContent;

  @NonNull
  public final BaseTopbarBlackTitleBinding topbar;

  private ActivityContentBinding(@NonNull LinearLayout rootView, @NonNull ReferView rvContent,
      @NonNull BaseTopbarBlackTitleBinding topbar) {
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, not parent. A true attachToParent
    // then calls addView on parent, which must not be null.
    View root = inflater.inflate(R.layout.activity_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.rv_content;
      // The cast throws ClassCastException if the view with id rv_content is not a ReferView.
      ReferView rvContent = (ReferView) rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }
      BaseTopbarBlackTitleBinding binding_topbar = BaseTopbarBlackTitleBinding.bind(topbar);

      return new ActivityContentBinding((LinearLayout) rootView, rvContent, binding_topbar);
    }
    // Only reached through a break, so id names the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
