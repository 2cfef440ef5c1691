/*
 * Wraps one inflated list-item layout and exposes its child views as typed final fields, so
 * callers skip repeated lookups. Either inflate overload builds the view tree from
 * R.layout.rcv_item_home_zhuanlan and passes it to bind. A caller can also hand bind an
 * already-inflated root, for example a recycled item view. bind looks up every child by ID and
 * fails fast on the first absent one, and only then calls the private constructor, so a
 * constructed instance never holds a null field. The instance keeps no other state and can be held
 * alongside the view it wraps.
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

public final class RcvItemHomeZhuanlanBinding implements ViewBinding {
  /**
   * Same object as itemRoot, since both come from the one root view passed to bind.
   */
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
  public final LinearLayout llStatusAdd;

  @NonNull
  public final LinearLayout llStatusAdded;

  @NonNull
  public final QMUILinearLayout qllIcon;

  @NonNull
  public final TextView tvDesc;

  /**
   * Declared as an ImageView despite its prefix, so set images rather than text on it;
   * tvStatusAdded below is the same.
   */
  @NonNull
  public final ImageView tvStatusAdd;

  @NonNull
  public final ImageView tvStatusAdded;

  @NonNull
  public final CustomFontTextView tvTime;

  @NonNull
  public final CustomFontTextView tvTitle;

  private RcvItemHomeZhuanlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRoundButton btnType, @NonNull ConstraintLayout itemRoot,
      @NonNull ImageView ivIcon, @NonNull LinearLayout llDesc, @NonNull LinearLayout llStatus,
      @NonNull LinearLayout llStatusAdd, @NonNull LinearLayout llStatusAdded,
      @NonNull QMUILinearLayout qllIcon, @NonNull TextView tvDesc, @NonNull ImageView tvStatusAdd,
      @NonNull ImageView tvStatusAdded, @NonNull CustomFontTextView tvTime,
      @NonNull CustomFontTextView tvTitle) {
    this.rootView = rootView;
    this.btnType = btnType;
    this.itemRoot = itemRoot;
    this.ivIcon = ivIcon;
    this.llDesc = llDesc;
    this.llStatus = llStatus;
    this.llStatusAdd = llStatusAdd;
    this.llStatusAdded = llStatusAdded;
    this.qllIcon = qllIcon;
    this.tvDesc = tvDesc;
    this.tvStatusAdd = tvStatusAdd;
    this.tvStatusAdded = tvStatusAdded;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RcvItemHomeZhuanlanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build LayoutParams from, so the root's
    // layout_ attributes are not applied until something adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RcvItemHomeZhuanlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards when requested, so a non-null parent
    // here only lends its LayoutParams; passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.rcv_item_home_zhuanlan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RcvItemHomeZhuanlanBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so a break out of this block leaves
    // id naming the first missing view and skips every lookup after it.
    missingId: {
      id = R.id.btn_type;
      QMUIRoundButton btnType = rootView.findViewById(id);
      if (btnType == null) {
        break missingId;
      }

      // No lookup is needed because the root itself serves as itemRoot; the cast throws
      // ClassCastException if the layout's top element is not a ConstraintLayout.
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

      id = R.id.ll_status_add;
      LinearLayout llStatusAdd = rootView.findViewById(id);
      if (llStatusAdd == null) {
        break missingId;
      }

      id = R.id.ll_status_added;
      LinearLayout llStatusAdded = rootView.findViewById(id);
      if (llStatusAdded == null) {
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

      id = R.id.tv_status_add;
      ImageView tvStatusAdd = rootView.findViewById(id);
      if (tvStatusAdd == null) {
        break missingId;
      }

      id = R.id.tv_status_added;
      ImageView tvStatusAdded = rootView.findViewById(id);
      if (tvStatusAdded == null) {
        break missingId;
      }

      id = R.id.tv_time;
      CustomFontTextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomFontTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RcvItemHomeZhuanlanBinding((ConstraintLayout) rootView, btnType, itemRoot, ivIcon,
          llDesc, llStatus, llStatusAdd, llStatusAdded, qllIcon, tvDesc, tvStatusAdd, tvStatusAdded,
          tvTime, tvTitle);
    }
    // Turns the failing numeric ID into its resource name; for example, a missing tv_time surfaces
    // with the package-qualified name of R.id.tv_time in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
