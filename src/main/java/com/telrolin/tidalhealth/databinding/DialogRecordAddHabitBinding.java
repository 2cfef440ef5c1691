/*
 * Binds R.layout.dialog_record_add_habit: a ConstraintLayout root holding three ImageViews, a
 * QMUIRoundButton on the left, a TextView on the right, a LinearLayout, a RecyclerView, a
 * description TextView and a CustomFontTextView title. Both inflate overloads produce the view
 * tree and forward it to bind. bind searches for all nine children in declaration order and builds
 * the instance only when none of them is null. Otherwise it throws, naming the first absent id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telrolin.common.widget.CustomFontTextView;
import com.telrolin.tidalhealth.R;

public final class DialogRecordAddHabitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLine;

  /**
   * The two buttons differ in type: leftButton is a QMUIRoundButton, while rightButton is only
   * required to be a TextView.
   */
  @NonNull
  public final QMUIRoundButton leftButton;

  @NonNull
  public final LinearLayout llContent;

  /**
   * The RecyclerView is only referenced here; giving it an adapter and layout manager is up to the
   * code that uses this binding.
   */
  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final TextView rightButton;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final CustomFontTextView tvTitle;

  private DialogRecordAddHabitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBg, @NonNull ImageView ivClose, @NonNull ImageView ivLine,
      @NonNull QMUIRoundButton leftButton, @NonNull LinearLayout llContent,
      @NonNull RecyclerView rcvList, @NonNull TextView rightButton, @NonNull TextView tvDesc,
      @NonNull CustomFontTextView tvTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivLine = ivLine;
    this.leftButton = leftButton;
    this.llContent = llContent;
    this.rcvList = rcvList;
    this.rightButton = rightButton;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecordAddHabitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used solely to derive layout params during inflation; attaching is a separate
   * addView call, so the binding always wraps the new root rather than parent.
   */
  @NonNull
  public static DialogRecordAddHabitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_record_add_habit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecordAddHabitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step records its id before searching, so a null result breaks out with id naming that
      // view; with nine checks in a row, only the earliest absent view is reported.
      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = rootView.findViewById(id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.leftButton;
      // Assignment casts to QMUIRoundButton, so a leftButton view of another class throws
      // ClassCastException here rather than reaching the missing-id path.
      QMUIRoundButton leftButton = rootView.findViewById(id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rcv_list;
      // A view under rcv_list that is not a RecyclerView likewise fails with ClassCastException at
      // this assignment.
      RecyclerView rcvList = rootView.findViewById(id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.rightButton;
      TextView rightButton = rootView.findViewById(id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomFontTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root's ConstraintLayout cast happens
      // here, after every child was found.
      return new DialogRecordAddHabitBinding((ConstraintLayout) rootView, ivBg, ivClose, ivLine,
          leftButton, llContent, rcvList, rightButton, tvDesc, tvTitle);
    }
    // Entered only through a break; getResourceName converts the stored id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
