/*
 * Binds the habit settings layout to typed fields. inflate builds the tree from
 * R.layout.activity_habit_setting, adds it to a parent if asked, and passes the root to bind. bind
 * looks up twenty-two required views by id in a fixed order and turns the top bar view into its
 * own nested binding. It then hands them all, plus the root, to the private constructor. The first
 * lookup that returns null ends the search and becomes a NullPointerException whose message
 * carries that id's resource name.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.telrolin.common.widget.CustomFontTextView;
import com.telrolin.tidalhealth.R;

public final class ActivityHabitSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIConstraintLayout clContent;

  @NonNull
  public final HorizontalScrollView hslChoose;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final AppCompatImageView ivDayTimesMinus;

  @NonNull
  public final AppCompatImageView ivDayTimesPlus;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivTipTimeArrow;

  /**
   * Declared as plain View, so any view class under R.id.line1 is accepted, and the cast for it
   * and for line2 cannot fail.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout llDayTimes;

  @NonNull
  public final LinearLayout llTipTime;

  @NonNull
  public final QMUIConstraintLayout qclBg;

  @NonNull
  public final RadioGroup qflCycles;

  /**
   * Holds a nested binding, not a view, built by BaseTopbarBlackTitleBinding.bind from the view
   * found under R.id.topbar.
   */
  @NonNull
  public final BaseTopbarBlackTitleBinding topbar;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvCoverDesc;

  @NonNull
  public final TextView tvCoverTitle;

  @NonNull
  public final CustomFontTextView tvCycleTitle;

  @NonNull
  public final CustomFontTextView tvDayTimes;

  @NonNull
  public final CustomFontTextView tvDayTimesTitle;

  @NonNull
  public final CustomFontTextView tvTipTime;

  @NonNull
  public final CustomFontTextView tvTipTimeTitle;

  private ActivityHabitSettingBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIConstraintLayout clContent, @NonNull HorizontalScrollView hslChoose,
      @NonNull ImageView ivBg, @NonNull AppCompatImageView ivDayTimesMinus,
      @NonNull AppCompatImageView ivDayTimesPlus, @NonNull ImageView ivIcon,
      @NonNull AppCompatImageView ivTipTimeArrow, @NonNull View line1, @NonNull View line2,
      @NonNull LinearLayout llDayTimes, @NonNull LinearLayout llTipTime,
      @NonNull QMUIConstraintLayout qclBg, @NonNull RadioGroup qflCycles,
      @NonNull BaseTopbarBlackTitleBinding topbar, @NonNull TextView tvCommit,
      @NonNull TextView tvCoverDesc, @NonNull TextView tvCoverTitle,
      @NonNull CustomFontTextView tvCycleTitle, @NonNull CustomFontTextView tvDayTimes,
      @NonNull CustomFontTextView tvDayTimesTitle, @NonNull CustomFontTextView tvTipTime,
      @NonNull CustomFontTextView tvTipTimeTitle) {
    // Only bind calls this constructor, after every lookup has succeeded, so no field is ever
    // null.
    this.rootView = rootView;
    this.clContent = clContent;
    this.hslChoose = hslChoose;
    this.ivBg = ivBg;
    this.ivDayTimesMinus = ivDayTimesMinus;
    this.ivDayTimesPlus = ivDayTimesPlus;
    this.ivIcon = ivIcon;
    this.ivTipTimeArrow = ivTipTimeArrow;
    this.line1 = line1;
    this.line2 = line2;
    this.llDayTimes = llDayTimes;
    this.llTipTime = llTipTime;
    this.qclBg = qclBg;
    this.qflCycles = qflCycles;
    this.topbar = topbar;
    this.tvCommit = tvCommit;
    this.tvCoverDesc = tvCoverDesc;
    this.tvCoverTitle = tvCoverTitle;
    this.tvCycleTitle = tvCycleTitle;
    this.tvDayTimes = tvDayTimes;
    this.tvDayTimesTitle = tvDayTimesTitle;
    this.tvTipTime = tvTipTime;
    this.tvTipTimeTitle = tvTipTimeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHabitSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHabitSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, and attaching, if asked for, happens in the next step.
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_habit_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHabitSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so after a break the variable still holds the
      // id that failed. findViewById checks the root and all its descendants. The result is cast
      // to the declared local type, so a view with the right id but the wrong class throws
      // ClassCastException instead.
      id = R.id.cl_content;
      QMUIConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.hsl_choose;
      HorizontalScrollView hslChoose = rootView.findViewById(id);
      if (hslChoose == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_day_times_minus;
      AppCompatImageView ivDayTimesMinus = rootView.findViewById(id);
      if (ivDayTimesMinus == null) {
        break missingId;
      }

      id = R.id.iv_day_times_plus;
      AppCompatImageView ivDayTimesPlus = rootView.findViewById(id);
      if (ivDayTimesPlus == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_tip_time_arrow;
      AppCompatImageView ivTipTimeArrow = rootView.findViewById(id);
      if (ivTipTimeArrow == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.ll_day_times;
      LinearLayout llDayTimes = rootView.findViewById(id);
      if (llDayTimes == null) {
        break missingId;
      }

      id = R.id.ll_tip_time;
      LinearLayout llTipTime = rootView.findViewById(id);
      if (llTipTime == null) {
        break missingId;
      }

      id = R.id.qcl_bg;
      QMUIConstraintLayout qclBg = rootView.findViewById(id);
      if (qclBg == null) {
        break missingId;
      }

      id = R.id.qfl_cycles;
      RadioGroup qflCycles = rootView.findViewById(id);
      if (qflCycles == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }
      // The nested binding is built as soon as the top bar is found, before tv_commit and the
      // later views are checked. It therefore runs even when a later lookup fails and the method
      // throws.
      BaseTopbarBlackTitleBinding binding_topbar = BaseTopbarBlackTitleBinding.bind(topbar);

      id = R.id.tv_commit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_cover_desc;
      TextView tvCoverDesc = rootView.findViewById(id);
      if (tvCoverDesc == null) {
        break missingId;
      }

      id = R.id.tv_cover_title;
      TextView tvCoverTitle = rootView.findViewById(id);
      if (tvCoverTitle == null) {
        break missingId;
      }

      id = R.id.tv_cycle_title;
      CustomFontTextView tvCycleTitle = rootView.findViewById(id);
      if (tvCycleTitle == null) {
        break missingId;
      }

      id = R.id.tv_day_times;
      CustomFontTextView tvDayTimes = rootView.findViewById(id);
      if (tvDayTimes == null) {
        break missingId;
      }

      id = R.id.tv_day_times_title;
      CustomFontTextView tvDayTimesTitle = rootView.findViewById(id);
      if (tvDayTimesTitle == null) {
        break missingId;
      }

      id = R.id.tv_tip_time;
      CustomFontTextView tvTipTime = rootView.findViewById(id);
      if (tvTipTime == null) {
        break missingId;
      }

      id = R.id.tv_tip_time_title;
      CustomFontTextView tvTipTimeTitle = rootView.findViewById(id);
      if (tvTipTimeTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all twenty-two lookups, so a wrong root type
      // shows up as ClassCastException only when no child is missing.
      return new ActivityHabitSettingBinding((LinearLayout) rootView, clContent, hslChoose, ivBg,
          ivDayTimesMinus, ivDayTimesPlus, ivIcon, ivTipTimeArrow, line1, line2, llDayTimes,
          llTipTime, qclBg, qflCycles, binding_topbar, tvCommit, tvCoverDesc, tvCoverTitle,
          tvCycleTitle, tvDayTimes, tvDayTimesTitle, tvTipTime, tvTipTimeTitle);
    }
    // Worked case: if every view up to ll_day_times is present but ll_tip_time is not, id equals
    // R.id.ll_tip_time here. The message names that entry in package:type/entry form, and the
    // remaining lookups are never made.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
