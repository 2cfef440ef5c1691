/*
 * Holds typed references to the views of R.layout.calendar_legend_record: a LinearLayout root that
 * also serves as legendLayout, and seven CustomFontTextView children with the ids legendText1 to
 * legendText7. Both inflate overloads produce the view tree and then hand it to bind. bind
 * resolves every child in a fixed order and builds the instance only when all of them are present;
 * otherwise it throws and names the first id it could not find.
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

public final class CalendarLegendRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root view itself, because bind casts rootView into it instead of searching for a
   * child.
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

  private CalendarLegendRecordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout legendLayout, @NonNull CustomFontTextView legendText1,
      @NonNull CustomFontTextView legendText2, @NonNull CustomFontTextView legendText3,
      @NonNull CustomFontTextView legendText4, @NonNull CustomFontTextView legendText5,
      @NonNull CustomFontTextView legendText6, @NonNull CustomFontTextView legendText7) {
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
   * Convenience form with a null parent and no attachment, so the root's layout params are not
   * shaped by any container.
   */
  @NonNull
  public static CalendarLegendRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarLegendRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root rather than parent, and parent
    // is still used to create matching layout params; the optional attach happens separately
    // through addView.
    View root = inflater.inflate(R.layout.calendar_legend_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarLegendRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a root of another type throws ClassCastException before any child is
      // looked up.
      LinearLayout legendLayout = (LinearLayout) rootView;
      // id is updated ahead of every findViewById so that, after a break, it holds the id of the
      // view that returned null; a layout lacking both legendText2 and legendText5 reports only
      // legendText2.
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

      // Only reached once all seven lookups returned non-null, which keeps the @NonNull fields
      // true.
      return new CalendarLegendRecordBinding((LinearLayout) rootView, legendLayout, legendText1,
          legendText2, legendText3, legendText4, legendText5, legendText6, legendText7);
    }
    // getResourceName maps the int id back to its package:type/entry form so the thrown message
    // carries a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
