/*
 * Gives typed access to the views of the habit content list item layout. inflate inflates the
 * layout and passes the root to bind; bind finds eleven child views in order and builds the
 * binding only if every one of them is present. Several ids here share names with the calendar
 * item (iv_clock, iv_tip, ll_content, ll_edit, tv_desc, tv_edit_time). Each lookup searches only
 * the root it is given, so the two layouts do not clash.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.telrolin.common.widget.CustomFontTextView;
import com.telrolin.tidalhealth.R;

public final class HabitFragmentRcvItemContentBinding implements ViewBinding {
  /**
   * Top view of the item, returned by getRoot and obtained in bind by casting the view passed in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClock;

  @NonNull
  public final QMUIRadiusImageView ivContent;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivTip;

  @NonNull
  public final AppCompatImageView ivType;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final QMUILinearLayout qllPaly;

  @NonNull
  public final CustomFontTextView tvDesc;

  @NonNull
  public final TextView tvEditTime;

  /**
   * Holds a LottieAnimationView whose field name is simply view, matching the layout id view.
   */
  @NonNull
  public final LottieAnimationView view;

  /**
   * Reached only from bind, after every lookup is known to be non-null.
   */
  private HabitFragmentRcvItemContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClock, @NonNull QMUIRadiusImageView ivContent,
      @NonNull AppCompatImageView ivDelete, @NonNull AppCompatImageView ivTip,
      @NonNull AppCompatImageView ivType, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llEdit, @NonNull QMUILinearLayout qllPaly,
      @NonNull CustomFontTextView tvDesc, @NonNull TextView tvEditTime,
      @NonNull LottieAnimationView view) {
    this.rootView = rootView;
    this.ivClock = ivClock;
    this.ivContent = ivContent;
    this.ivDelete = ivDelete;
    this.ivTip = ivTip;
    this.ivType = ivType;
    this.llContent = llContent;
    this.llEdit = llEdit;
    this.qllPaly = qllPaly;
    this.tvDesc = tvDesc;
    this.tvEditTime = tvEditTime;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HabitFragmentRcvItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HabitFragmentRcvItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is attached by addView below, and only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.habit_fragment_rcv_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HabitFragmentRcvItemContentBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // A break on any null result skips the return. id then still names the missing view, which the
    // code after the block turns into the exception message.
    missingId: {
      id = R.id.iv_clock;
      ImageView ivClock = rootView.findViewById(id);
      if (ivClock == null) {
        break missingId;
      }

      id = R.id.iv_content;
      QMUIRadiusImageView ivContent = rootView.findViewById(id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      AppCompatImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      AppCompatImageView ivTip = rootView.findViewById(id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.iv_type;
      AppCompatImageView ivType = rootView.findViewById(id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = rootView.findViewById(id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.qll_paly;
      QMUILinearLayout qllPaly = rootView.findViewById(id);
      if (qllPaly == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      CustomFontTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_edit_time;
      TextView tvEditTime = rootView.findViewById(id);
      if (tvEditTime == null) {
        break missingId;
      }

      // Looked up last, so if view and an earlier view are both missing, the earlier one is
      // reported.
      id = R.id.view;
      LottieAnimationView view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException before any
      // field is set.
      return new HabitFragmentRcvItemContentBinding((ConstraintLayout) rootView, ivClock, ivContent,
          ivDelete, ivTip, ivType, llContent, llEdit, qllPaly, tvDesc, tvEditTime, view);
    }
    // Turns the numeric id into its readable resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
