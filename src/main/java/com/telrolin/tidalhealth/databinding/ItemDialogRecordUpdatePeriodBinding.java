/*
 * Gives typed access to the views of a record update period dialog item, whose root is a
 * QMUIConstraintLayout. inflate inflates the layout and calls bind; bind finds four child views
 * and also exposes the root under a second field, qclRoot. The binding is built only after every
 * lookup succeeds. Otherwise a NullPointerException names the first missing id.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.telrolin.common.widget.CustomFontTextView;
import com.telrolin.tidalhealth.R;

public final class ItemDialogRecordUpdatePeriodBinding implements ViewBinding {
  /**
   * Returned by getRoot. It refers to the same object as qclRoot, since bind sets both from the
   * view it was given.
   */
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final ImageView ivLengend;

  /**
   * Not found by id: bind casts the root into it, so it is never missing and needs no null check.
   */
  @NonNull
  public final QMUIConstraintLayout qclRoot;

  @NonNull
  public final SwitchCompat switchHead;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvEnable;

  @NonNull
  public final CustomFontTextView tvTitle;

  private ItemDialogRecordUpdatePeriodBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull ImageView ivLengend, @NonNull QMUIConstraintLayout qclRoot,
      @NonNull SwitchCompat switchHead, @NonNull TextView tvDesc, @NonNull TextView tvEnable,
      @NonNull CustomFontTextView tvTitle) {
    this.rootView = rootView;
    this.ivLengend = ivLengend;
    this.qclRoot = qclRoot;
    this.switchHead = switchHead;
    this.tvDesc = tvDesc;
    this.tvEnable = tvEnable;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogRecordUpdatePeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null; the view is added by addView, not by the
   * inflater.
   */
  @NonNull
  public static ItemDialogRecordUpdatePeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dialog_record_update_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogRecordUpdatePeriodBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // ivLengend is checked first. A break at any point leaves id at the failed lookup, while
    // qclRoot has no id of its own to report.
    missingId: {
      id = R.id.iv_lengend;
      ImageView ivLengend = rootView.findViewById(id);
      if (ivLengend == null) {
        break missingId;
      }

      // Because this is a cast, a root that is not a QMUIConstraintLayout throws
      // ClassCastException here, right after the first lookup and before the rest are checked.
      QMUIConstraintLayout qclRoot = (QMUIConstraintLayout) rootView;

      id = R.id.switch_head;
      SwitchCompat switchHead = rootView.findViewById(id);
      if (switchHead == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_enable;
      TextView tvEnable = rootView.findViewById(id);
      if (tvEnable == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomFontTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Passes the same root object twice: once as rootView for getRoot and once as the public
      // qclRoot field.
      return new ItemDialogRecordUpdatePeriodBinding((QMUIConstraintLayout) rootView, ivLengend,
          qclRoot, switchHead, tvDesc, tvEnable, tvTitle);
    }
    // Converts the id left by the last failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
