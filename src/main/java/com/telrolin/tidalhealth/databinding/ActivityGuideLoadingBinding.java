/*
 * Inflates the guide-loading layout and resolves five children below a ConstraintLayout root into
 * final fields. bind checks them in the order fl_title, ll_content, tv_start, tv_title, tv_update
 * and stops at the first one absent, throwing with that ID's resource name. Otherwise it builds
 * the instance. Callers use an inflate overload, or call bind on a tree that is already inflated.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrolin.tidalhealth.R;

public final class ActivityGuideLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdate;

  /**
   * Private, so bind is the only way to get an instance and every field has been checked for null
   * first.
   */
  private ActivityGuideLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flTitle, @NonNull LinearLayout llContent, @NonNull TextView tvStart,
      @NonNull TextView tvTitle, @NonNull TextView tvUpdate) {
    this.rootView = rootView;
    this.flTitle = flTitle;
    this.llContent = llContent;
    this.tvStart = tvStart;
    this.tvTitle = tvTitle;
    this.tvUpdate = tvUpdate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only for layout params; when attachToParent is true,
   * parent must be non-null.
   */
  @NonNull
  public static ActivityGuideLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_guide_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideLoadingBinding bind(@NonNull View rootView) {
    // Holds the ID currently being searched; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.fl_title;
      FrameLayout flTitle = rootView.findViewById(id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = rootView.findViewById(id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = rootView.findViewById(id);
      if (tvUpdate == null) {
        break missingId;
      }

      // All five lookups succeeded; the root cast needs a ConstraintLayout.
      return new ActivityGuideLoadingBinding((ConstraintLayout) rootView, flTitle, llContent,
          tvStart, tvTitle, tvUpdate);
    }
    // For example, if fl_title and ll_content exist but tv_start is absent, id still equals
    // R.id.tv_start here and the message reports its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
