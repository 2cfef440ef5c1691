/*
 * Inflates the black-title top bar layout and resolves a back icon, a right icon, a right text and
 * a title text below a ConstraintLayout root. clRoot is the root itself, not a looked-up child, so
 * it equals getRoot. bind checks the four children in a fixed order and throws
 * NullPointerException with the resource name of the first one absent.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrolin.tidalhealth.R;

public final class BaseTopbarBlackTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView; assigned from the root cast in bind.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivTopbarBack;

  @NonNull
  public final ImageView ivTopbarRight;

  @NonNull
  public final TextView tvTopbarRight;

  @NonNull
  public final TextView tvTopbarTitle;

  private BaseTopbarBlackTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView ivTopbarBack,
      @NonNull ImageView ivTopbarRight, @NonNull TextView tvTopbarRight,
      @NonNull TextView tvTopbarTitle) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivTopbarBack = ivTopbarBack;
    this.ivTopbarRight = ivTopbarRight;
    this.tvTopbarRight = tvTopbarRight;
    this.tvTopbarTitle = tvTopbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseTopbarBlackTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; attachToParent true triggers addView on parent, which must then
   * be non-null.
   */
  @NonNull
  public static BaseTopbarBlackTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_topbar_black_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseTopbarBlackTitleBinding bind(@NonNull View rootView) {
    // Overwritten before each lookup so the exception can name whichever view caused the break.
    int id;
    missingId: {
      // The cast happens before any lookup, so a wrong root type throws ClassCastException rather
      // than the NullPointerException below.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.iv_topbar_back;
      ImageView ivTopbarBack = rootView.findViewById(id);
      if (ivTopbarBack == null) {
        break missingId;
      }

      id = R.id.iv_topbar_right;
      ImageView ivTopbarRight = rootView.findViewById(id);
      if (ivTopbarRight == null) {
        break missingId;
      }

      id = R.id.tv_topbar_right;
      TextView tvTopbarRight = rootView.findViewById(id);
      if (tvTopbarRight == null) {
        break missingId;
      }

      id = R.id.tv_topbar_title;
      TextView tvTopbarTitle = rootView.findViewById(id);
      if (tvTopbarTitle == null) {
        break missingId;
      }

      // Reached only after all four children were found.
      return new BaseTopbarBlackTitleBinding((ConstraintLayout) rootView, clRoot, ivTopbarBack,
          ivTopbarRight, tvTopbarRight, tvTopbarTitle);
    }
    // For example, when iv_topbar_right is absent, id is R.id.iv_topbar_right here and its full
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
