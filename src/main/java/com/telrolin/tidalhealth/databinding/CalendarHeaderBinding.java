/*
 * Gives the calendar_header layout's header and year TextViews as final fields on a LinearLayout
 * root. The one-argument inflate delegates to the three-argument form, which inflates and then
 * calls bind. Every path therefore checks that both views exist before a holder is built.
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

public final class CalendarHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exFourHeaderText;

  @NonNull
  public final TextView tvYear;

  private CalendarHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView exFourHeaderText,
      @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.exFourHeaderText = exFourHeaderText;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when the caller asked for attachment; the view is added below, so
    // bind works on the header root and not on the parent.
    View root = inflater.inflate(R.layout.calendar_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. id is reassigned before each one, so after a break it still
    // holds the id of the view that was missing.
    missingId: {
      id = R.id.ex_four_header_text;
      TextView exFourHeaderText = rootView.findViewById(id);
      if (exFourHeaderText == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = rootView.findViewById(id);
      if (tvYear == null) {
        break missingId;
      }

      return new CalendarHeaderBinding((LinearLayout) rootView, exFourHeaderText, tvYear);
    }
    // getResourceName turns the integer id into its full resource name for the message. For
    // example, a missing tv_year gives a name ending in id/tv_year.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
