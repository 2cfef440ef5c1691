/*
 * Binds the push permission layout, R.layout.activity_push_permission, to public final fields: a
 * ConstraintLayout root and seven required views. bind finds them by id in declared order and
 * builds the binding only when all are present. Otherwise it throws a NullPointerException naming
 * the first missing id. Each lookup is cast to its field's class, with three text fields typed as
 * CustomFontTextView and tvDesc kept a plain TextView.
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

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.telrolin.common.widget.CustomFontTextView;
import com.telrolin.tidalhealth.R;

public final class ActivityPushPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as QMUILinearLayout, so bind needs a view of that class under R.id.iv_bg, and any other
   * class there throws ClassCastException.
   */
  @NonNull
  public final QMUILinearLayout ivBg;

  @NonNull
  public final ImageView ivDefult;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final CustomFontTextView tvCommit;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final CustomFontTextView tvSkip;

  @NonNull
  public final CustomFontTextView tvTitle;

  /**
   * Private, so instances come only from bind or the inflate methods that call it.
   */
  private ActivityPushPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUILinearLayout ivBg, @NonNull ImageView ivDefult, @NonNull ImageView ivIcon,
      @NonNull CustomFontTextView tvCommit, @NonNull TextView tvDesc,
      @NonNull CustomFontTextView tvSkip, @NonNull CustomFontTextView tvTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivDefult = ivDefult;
    this.ivIcon = ivIcon;
    this.tvCommit = tvCommit;
    this.tvDesc = tvDesc;
    this.tvSkip = tvSkip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. attachToParent triggers addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_push_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushPermissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_bg;
      QMUILinearLayout ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_defult;
      ImageView ivDefult = rootView.findViewById(id);
      if (ivDefult == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      CustomFontTextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      CustomFontTextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomFontTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityPushPermissionBinding((ConstraintLayout) rootView, ivBg, ivDefult, ivIcon,
          tvCommit, tvDesc, tvSkip, tvTitle);
    }
    // getResourceName turns the stored id into a package:type/entry name. If tv_skip were the
    // first missing view, the message would end with that name and tv_title would not be looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
