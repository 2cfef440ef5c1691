/*
 * Wraps the launch screen layout, a ConstraintLayout root holding a FrameLayout and an ImageView,
 * in an object with a typed field for each child. inflate builds the tree and bind fetches both
 * children by id. If either is absent, bind throws a NullPointerException naming the missing id.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrolin.tidalhealth.R;

public final class ActivityLaunchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fetched with findViewById and assigned as a FrameLayout, so a view of another class under
   * R.id.fl_ad throws ClassCastException in bind.
   */
  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final ImageView ivLogo;

  private ActivityLaunchBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flAd,
      @NonNull ImageView ivLogo) {
    this.rootView = rootView;
    this.flAd = flAd;
    this.ivLogo = ivLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.fl_ad;
      FrameLayout flAd = rootView.findViewById(id);
      if (flAd == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root cast here throws ClassCastException if
      // the layout's top element is not a ConstraintLayout.
      return new ActivityLaunchBinding((ConstraintLayout) rootView, flAd, ivLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
