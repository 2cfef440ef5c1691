/*
 * Inflates a calendar day cell layout and resolves a background view, a QMUIFloatLayout and a day
 * text under a FrameLayout root. bind looks them up in that order and throws NullPointerException
 * naming the first absent ID, so every instance holds three non-null children.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.telrolin.tidalhealth.R;

public final class CalendarDayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as plain View, so any view class under ex_four_round_bg_view is accepted.
   */
  @NonNull
  public final View exFourRoundBgView;

  @NonNull
  public final QMUIFloatLayout qflBottom;

  @NonNull
  public final TextView tvItemDay;

  private CalendarDayBinding(@NonNull FrameLayout rootView, @NonNull View exFourRoundBgView,
      @NonNull QMUIFloatLayout qflBottom, @NonNull TextView tvItemDay) {
    this.rootView = rootView;
    this.exFourRoundBgView = exFourRoundBgView;
    this.qflBottom = qflBottom;
    this.tvItemDay = tvItemDay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; addView is called on parent when attachToParent is true, so
   * parent must then be non-null.
   */
  @NonNull
  public static CalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayBinding bind(@NonNull View rootView) {
    // Set before each search so a break leaves it on the ID that was not found.
    int id;
    missingId: {
      id = R.id.ex_four_round_bg_view;
      View exFourRoundBgView = rootView.findViewById(id);
      if (exFourRoundBgView == null) {
        break missingId;
      }

      id = R.id.qfl_bottom;
      QMUIFloatLayout qflBottom = rootView.findViewById(id);
      if (qflBottom == null) {
        break missingId;
      }

      id = R.id.tv_item_day;
      TextView tvItemDay = rootView.findViewById(id);
      if (tvItemDay == null) {
        break missingId;
      }

      // The root cast needs a FrameLayout; any other root type throws ClassCastException here.
      return new CalendarDayBinding((FrameLayout) rootView, exFourRoundBgView, qflBottom,
          tvItemDay);
    }
    // For example, if qfl_bottom is absent, id equals R.id.qfl_bottom and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
