/*
 * Binds the add-period screen's layout to a calendar, a toolbar, and a legend and top bar wrapped
 * in nested bindings. Both inflate overloads inflate the layout and then call bind, which finds
 * each required child by id in a fixed order and throws NullPointerException naming the first id
 * that is absent.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.kizitonwose.calendarview.CalendarView;
import com.telrolin.tidalhealth.R;

public final class ActivityAddReriodBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout, because bind casts the view to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalendarView exFourCalendar;

  /**
   * Nested binding that wraps the included legend view.
   */
  @NonNull
  public final CalendarLegendBinding legendLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final BaseTopbarBlackTitleBinding topbar;

  private ActivityAddReriodBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarView exFourCalendar, @NonNull CalendarLegendBinding legendLayout,
      @NonNull Toolbar toolbar, @NonNull BaseTopbarBlackTitleBinding topbar) {
    this.rootView = rootView;
    this.exFourCalendar = exFourCalendar;
    this.legendLayout = legendLayout;
    this.toolbar = toolbar;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddReriodBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddReriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true it is added to parent by hand, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_reriod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddReriodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The id is assigned before every lookup, so on a break it still holds the id that failed,
    // e.g. toolbar when only the toolbar is missing.
    missingId: {
      id = R.id.exFourCalendar;
      CalendarView exFourCalendar = rootView.findViewById(id);
      if (exFourCalendar == null) {
        break missingId;
      }

      id = R.id.legendLayout;
      View legendLayout = rootView.findViewById(id);
      if (legendLayout == null) {
        break missingId;
      }
      // The included legend root is bound as soon as it is found, before the toolbar is checked.
      CalendarLegendBinding binding_legendLayout = CalendarLegendBinding.bind(legendLayout);

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }
      BaseTopbarBlackTitleBinding binding_topbar = BaseTopbarBlackTitleBinding.bind(topbar);

      return new ActivityAddReriodBinding((LinearLayout) rootView, exFourCalendar,
          binding_legendLayout, toolbar, binding_topbar);
    }
    // Runs only after a break; getResourceName turns the numeric id into a readable name for the
    // error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
