/*
 * Holds direct references to the views of the calendar_day_ob layout, a LinearLayout day cell with
 * a background view and a day label. Both inflate overloads end in bind, which looks each child up
 * by id once, so callers reach them through the final fields without searching the tree again.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrolin.tidalhealth.R;

public final class CalendarDayObBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View exFourRoundBgView;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvItemDay;

  /**
   * Private so that every instance comes from bind and therefore has all three views resolved.
   */
  private CalendarDayObBinding(@NonNull LinearLayout rootView, @NonNull View exFourRoundBgView,
      @NonNull LinearLayout llRoot, @NonNull TextView tvItemDay) {
    this.rootView = rootView;
    this.exFourRoundBgView = exFourRoundBgView;
    this.llRoot = llRoot;
    this.tvItemDay = tvItemDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayObBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDayObBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it. Attaching is
    // left to the next step, so bind always receives the layout's own root view rather than the
    // parent.
    View root = inflater.inflate(R.layout.calendar_day_ob, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayObBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // llRoot is the root itself, not a child, so it and rootView are the same object. The cast
      // runs before any lookup, so a root of another type fails with a ClassCastException instead
      // of the missing-view error.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ex_four_round_bg_view;
      View exFourRoundBgView = rootView.findViewById(id);
      if (exFourRoundBgView == null) {
        break missingId;
      }

      id = R.id.tv_item_day;
      TextView tvItemDay = rootView.findViewById(id);
      if (tvItemDay == null) {
        break missingId;
      }

      return new CalendarDayObBinding((LinearLayout) rootView, exFourRoundBgView, llRoot,
          tvItemDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
