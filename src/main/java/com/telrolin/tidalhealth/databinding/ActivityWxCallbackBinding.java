/*
 * Inflates the activity_wx_callback layout and wraps its FrameLayout root. It exposes no child
 * views, so bind performs no lookups and cannot throw the missing-view NullPointerException.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrolin.tidalhealth.R;

public final class ActivityWxCallbackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityWxCallbackBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWxCallbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityWxCallbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wx_callback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWxCallbackBinding bind(@NonNull View rootView) {
    // The only check is the cast: a root that is not a FrameLayout fails with ClassCastException.
    return new ActivityWxCallbackBinding((FrameLayout) rootView);
  }
}
