/*
 * Exposes the day TextView of the habit_fragment_calendar_day_view layout, under a FrameLayout
 * root, as tvItemDay. Both inflate overloads and direct binding of an existing view go through
 * bind, which requires the label and the FrameLayout root.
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

import com.telrolin.tidalhealth.R;

public final class HabitFragmentCalendarDayViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvItemDay;

  private HabitFragmentCalendarDayViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvItemDay) {
    this.rootView = rootView;
    this.tvItemDay = tvItemDay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HabitFragmentCalendarDayViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params; whoever
    // adds getRoot() to a container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HabitFragmentCalendarDayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.habit_fragment_calendar_day_view, parent, false);
    if (attachToParent) {
      // When the parent is non-null, addView uses the params the inflater already built from it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HabitFragmentCalendarDayViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_item_day;
      // tv_item_day is also used by the calendar_day_ob layout. The lookup is limited to this
      // inflated tree, so only this layout's label matches.
      TextView tvItemDay = rootView.findViewById(id);
      if (tvItemDay == null) {
        break missingId;
      }

      return new HabitFragmentCalendarDayViewBinding((FrameLayout) rootView, tvItemDay);
    }
    // Only a missing label reaches here, so the message always names tv_item_day.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
