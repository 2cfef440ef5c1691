/*
 * Gives typed access to the views of the habit calendar list item layout, so callers do not have
 * to look each one up by id themselves. A binding is made either through inflate, which inflates
 * the layout and passes its root to bind, or by calling bind on a view that is already inflated.
 * bind finds nineteen child views in a fixed order and calls the private constructor only after
 * all of them are found, so every instance has each field set. All fields are final, so one
 * binding stays tied to the single view tree it was built from.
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

import com.telrolin.common.widget.CustomFontTextView;
import com.telrolin.tidalhealth.R;
import com.telrolin.tidalhealth.widget.MyCalendarView;

/**
 * 习惯日历item
 */
public final class HabitFragmentRcvItemCalendarBinding implements ViewBinding {
  /**
   * Top view of the item, returned by getRoot; bind gets it by casting the view it was given, not
   * by an id lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCalendar;

  @NonNull
  public final MyCalendarView exFourCalendar;

  @NonNull
  public final AppCompatImageView ivChildMonthNext;

  @NonNull
  public final AppCompatImageView ivChildMonthUp;

  @NonNull
  public final ImageView ivClock;

  @NonNull
  public final AppCompatImageView ivTip;

  @NonNull
  public final LinearLayout legendLayout;

  /**
   * legendText1 to legendText7 are seven separate fields, each found by its own id, so adding or
   * removing one means changing the field list, the constructor and bind together.
   */
  @NonNull
  public final TextView legendText1;

  @NonNull
  public final TextView legendText2;

  @NonNull
  public final TextView legendText3;

  @NonNull
  public final TextView legendText4;

  @NonNull
  public final TextView legendText5;

  @NonNull
  public final TextView legendText6;

  @NonNull
  public final TextView legendText7;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final CustomFontTextView tvDesc;

  @NonNull
  public final TextView tvEditTime;

  @NonNull
  public final TextView tvMonth;

  /**
   * Private, so bind is the only way to build a binding, and it passes only views it has already
   * checked for null.
   */
  private HabitFragmentRcvItemCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCalendar, @NonNull MyCalendarView exFourCalendar,
      @NonNull AppCompatImageView ivChildMonthNext, @NonNull AppCompatImageView ivChildMonthUp,
      @NonNull ImageView ivClock, @NonNull AppCompatImageView ivTip,
      @NonNull LinearLayout legendLayout, @NonNull TextView legendText1,
      @NonNull TextView legendText2, @NonNull TextView legendText3, @NonNull TextView legendText4,
      @NonNull TextView legendText5, @NonNull TextView legendText6, @NonNull TextView legendText7,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llEdit,
      @NonNull CustomFontTextView tvDesc, @NonNull TextView tvEditTime, @NonNull TextView tvMonth) {
    this.rootView = rootView;
    this.clCalendar = clCalendar;
    this.exFourCalendar = exFourCalendar;
    this.ivChildMonthNext = ivChildMonthNext;
    this.ivChildMonthUp = ivChildMonthUp;
    this.ivClock = ivClock;
    this.ivTip = ivTip;
    this.legendLayout = legendLayout;
    this.legendText1 = legendText1;
    this.legendText2 = legendText2;
    this.legendText3 = legendText3;
    this.legendText4 = legendText4;
    this.legendText5 = legendText5;
    this.legendText6 = legendText6;
    this.legendText7 = legendText7;
    this.llContent = llContent;
    this.llEdit = llEdit;
    this.tvDesc = tvDesc;
    this.tvEditTime = tvEditTime;
    this.tvMonth = tvMonth;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has no container to build layout params from, so the layout_
   * attributes on the root element in the XML are not applied.
   */
  @NonNull
  public static HabitFragmentRcvItemCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HabitFragmentRcvItemCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent is used only to create layout params, and
    // adding the view is left to the explicit addView below.
    View root = inflater.inflate(R.layout.habit_fragment_rcv_item_calendar, parent, false);
    // When attachToParent is true, parent must not be null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, but findViewById only searches the root's own
    // subtree, so the result is the same either way.
    return bind(root);
  }

  /**
   * Works on any view from this layout, for example a root held by a recycled list holder. The
   * root must be a ConstraintLayout, or the cast before the constructor throws ClassCastException.
   */
  @NonNull
  public static HabitFragmentRcvItemCalendarBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Any break jumps past the return and lands at the throw. Because id still holds the last id
    // tried, the message names the failed view. Example: if only tv_month is absent, the eighteen
    // earlier lookups succeed, id is left at tv_month's id, and the message ends with that view's
    // resource name.
    missingId: {
      id = R.id.cl_calendar;
      // findViewById searches the root and its descendants, so the lookup order only decides which
      // missing view gets reported when several are absent.
      ConstraintLayout clCalendar = rootView.findViewById(id);
      if (clCalendar == null) {
        break missingId;
      }

      id = R.id.exFourCalendar;
      MyCalendarView exFourCalendar = rootView.findViewById(id);
      if (exFourCalendar == null) {
        break missingId;
      }

      id = R.id.iv_child_month_next;
      AppCompatImageView ivChildMonthNext = rootView.findViewById(id);
      if (ivChildMonthNext == null) {
        break missingId;
      }

      id = R.id.iv_child_month_up;
      AppCompatImageView ivChildMonthUp = rootView.findViewById(id);
      if (ivChildMonthUp == null) {
        break missingId;
      }

      id = R.id.iv_clock;
      ImageView ivClock = rootView.findViewById(id);
      if (ivClock == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      AppCompatImageView ivTip = rootView.findViewById(id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.legendLayout;
      LinearLayout legendLayout = rootView.findViewById(id);
      if (legendLayout == null) {
        break missingId;
      }

      id = R.id.legendText1;
      TextView legendText1 = rootView.findViewById(id);
      if (legendText1 == null) {
        break missingId;
      }

      id = R.id.legendText2;
      TextView legendText2 = rootView.findViewById(id);
      if (legendText2 == null) {
        break missingId;
      }

      id = R.id.legendText3;
      TextView legendText3 = rootView.findViewById(id);
      if (legendText3 == null) {
        break missingId;
      }

      id = R.id.legendText4;
      TextView legendText4 = rootView.findViewById(id);
      if (legendText4 == null) {
        break missingId;
      }

      id = R.id.legendText5;
      TextView legendText5 = rootView.findViewById(id);
      if (legendText5 == null) {
        break missingId;
      }

      id = R.id.legendText6;
      TextView legendText6 = rootView.findViewById(id);
      if (legendText6 == null) {
        break missingId;
      }

      id = R.id.legendText7;
      TextView legendText7 = rootView.findViewById(id);
      if (legendText7 == null) {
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

      id = R.id.tv_month;
      TextView tvMonth = rootView.findViewById(id);
      if (tvMonth == null) {
        break missingId;
      }

      return new HabitFragmentRcvItemCalendarBinding((ConstraintLayout) rootView, clCalendar,
          exFourCalendar, ivChildMonthNext, ivChildMonthUp, ivClock, ivTip, legendLayout,
          legendText1, legendText2, legendText3, legendText4, legendText5, legendText6, legendText7,
          llContent, llEdit, tvDesc, tvEditTime, tvMonth);
    }
    // getResourceName returns the full package:type/entry form, which tells a maintainer which
    // layout id to restore.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so inflate and bind keep their @NonNull promise. The
    // exception is unchecked, so callers are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
