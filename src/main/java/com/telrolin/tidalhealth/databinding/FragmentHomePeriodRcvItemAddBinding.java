/*
 * Binds the add-state row layout of the home period list and exposes its root ConstraintLayout and
 * the views inside it as typed final fields. Both inflate overloads inflate the layout detached
 * and then call bind, which checks the ids one by one and throws on the first absent one.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telrolin.common.widget.CustomFontTextView;
import com.telrolin.tidalhealth.R;

@SuppressWarnings("Deprecated")
public final class FragmentHomePeriodRcvItemAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRoundButton btnType;

  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llDesc;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final QMUILinearLayout qllIcon;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final ImageView tvStatus;

  @NonNull
  public final CustomFontTextView tvTitle;

  /**
   * Receives the root twice, as rootView and as itemRoot, so both fields refer to the same
   * ConstraintLayout.
   */
  private FragmentHomePeriodRcvItemAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRoundButton btnType, @NonNull ConstraintLayout itemRoot,
      @NonNull ImageView ivIcon, @NonNull LinearLayout llDesc, @NonNull LinearLayout llStatus,
      @NonNull QMUILinearLayout qllIcon, @NonNull TextView tvDesc, @NonNull ImageView tvStatus,
      @NonNull CustomFontTextView tvTitle) {
    this.rootView = rootView;
    this.btnType = btnType;
    this.itemRoot = itemRoot;
    this.ivIcon = ivIcon;
    this.llDesc = llDesc;
    this.llStatus = llStatus;
    this.qllIcon = qllIcon;
    this.tvDesc = tvDesc;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePeriodRcvItemAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePeriodRcvItemAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout params; if attachToParent is true,
    // parent must be non-null because addView is called on it next.
    View root = inflater.inflate(R.layout.fragment_home_period_rcv_item_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The passed view must be a ConstraintLayout, because it is cast both for itemRoot and for the
   * constructor, and it must contain every id looked up below.
   */
  @NonNull
  public static FragmentHomePeriodRcvItemAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_type;
      QMUIRoundButton btnType = rootView.findViewById(id);
      if (btnType == null) {
        break missingId;
      }

      // itemRoot needs no lookup because it is the root itself. The cast comes after the btn_type
      // check, so a root of the wrong type that also lacks btn_type is reported as a missing
      // btn_type rather than as a ClassCastException.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_desc;
      LinearLayout llDesc = rootView.findViewById(id);
      if (llDesc == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout llStatus = rootView.findViewById(id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.qll_icon;
      QMUILinearLayout qllIcon = rootView.findViewById(id);
      if (qllIcon == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_status;
      // The generic findViewById result is assigned to ImageView, so the view with this id must be
      // an ImageView or a subclass, or a ClassCastException is thrown here.
      ImageView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomFontTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentHomePeriodRcvItemAddBinding((ConstraintLayout) rootView, btnType, itemRoot,
          ivIcon, llDesc, llStatus, qllIcon, tvDesc, tvStatus, tvTitle);
    }
    // id still holds the last id tried, which is the one that failed, so the message names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
