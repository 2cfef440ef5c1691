/*
 * Wraps a legend row made of a LinearLayout root and seven CustomFontTextView children, found by
 * the ids legendText1 through legendText7. Callers either inflate R.layout.calendar_legend through
 * one of the two inflate overloads, or pass an existing view tree to bind. Both paths end in bind,
 * which finds every required child before calling the private constructor. A returned instance
 * therefore never holds a null view, and its root and legendLayout are the same LinearLayout
 * object.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrolin.common.widget.CustomFontTextView;
import com.telrolin.tidalhealth.R;

public final class CalendarLegendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child lookup: bind casts the root view itself into this field, so it aliases rootView
   * under a public name.
   */
  @NonNull
  public final LinearLayout legendLayout;

  @NonNull
  public final CustomFontTextView legendText1;

  @NonNull
  public final CustomFontTextView legendText2;

  @NonNull
  public final CustomFontTextView legendText3;

  @NonNull
  public final CustomFontTextView legendText4;

  @NonNull
  public final CustomFontTextView legendText5;

  @NonNull
  public final CustomFontTextView legendText6;

  @NonNull
  public final CustomFontTextView legendText7;

  private CalendarLegendBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout legendLayout,
      @NonNull CustomFontTextView legendText1, @NonNull CustomFontTextView legendText2,
      @NonNull CustomFontTextView legendText3, @NonNull CustomFontTextView legendText4,
      @NonNull CustomFontTextView legendText5, @NonNull CustomFontTextView legendText6,
      @NonNull CustomFontTextView legendText7) {
    this.rootView = rootView;
    this.legendLayout = legendLayout;
    this.legendText1 = legendText1;
    this.legendText2 = legendText2;
    this.legendText3 = legendText3;
    this.legendText4 = legendText4;
    this.legendText5 = legendText5;
    this.legendText6 = legendText6;
    this.legendText7 = legendText7;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static CalendarLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater build layout params that suit parent while still
    // returning the inflated root, not the parent; attaching is then done by addView so that bind
    // always receives the new root.
    View root = inflater.inflate(R.layout.calendar_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarLegendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException instead of the missing-id message below.
      LinearLayout legendLayout = (LinearLayout) rootView;
      // Each step stores the id before searching, so when a lookup comes back null and breaks out
      // of the block, id still names the absent view; checks run from 1 to 7 and only the first
      // missing one is reported.
      id = R.id.legendText1;
      CustomFontTextView legendText1 = rootView.findViewById(id);
      if (legendText1 == null) {
        break missingId;
      }

      id = R.id.legendText2;
      CustomFontTextView legendText2 = rootView.findViewById(id);
      if (legendText2 == null) {
        break missingId;
      }

      id = R.id.legendText3;
      CustomFontTextView legendText3 = rootView.findViewById(id);
      if (legendText3 == null) {
        break missingId;
      }

      id = R.id.legendText4;
      CustomFontTextView legendText4 = rootView.findViewById(id);
      if (legendText4 == null) {
        break missingId;
      }

      id = R.id.legendText5;
      CustomFontTextView legendText5 = rootView.findViewById(id);
      if (legendText5 == null) {
        break missingId;
      }

      id = R.id.legendText6;
      CustomFontTextView legendText6 = rootView.findViewById(id);
      if (legendText6 == null) {
        break missingId;
      }

      id = R.id.legendText7;
      CustomFontTextView legendText7 = rootView.findViewById(id);
      if (legendText7 == null) {
        break missingId;
      }

      return new CalendarLegendBinding((LinearLayout) rootView, legendLayout, legendText1,
          legendText2, legendText3, legendText4, legendText5, legendText6, legendText7);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name so the exception text says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
