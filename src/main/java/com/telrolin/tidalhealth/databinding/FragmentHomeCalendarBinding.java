/*
 * Holds the fragment_home_calendar layout's views under a LinearLayout root. These are a
 * CalendarView from the kizitonwose calendar library, two QMUILinearLayout entries with add-health
 * and add-period ids, and a SwipeRefreshLayout. The inflate overloads produce the root and hand it
 * to bind, which resolves all four children in order and throws, naming the first absent one, if
 * any lookup returns null.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.kizitonwose.calendarview.CalendarView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.telrolin.tidalhealth.R;

public final class FragmentHomeCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalendarView exFourCalendar;

  @NonNull
  public final QMUILinearLayout qllAddHealth;

  @NonNull
  public final QMUILinearLayout qllAddPeriod;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  private FragmentHomeCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarView exFourCalendar, @NonNull QMUILinearLayout qllAddHealth,
      @NonNull QMUILinearLayout qllAddPeriod, @NonNull SwipeRefreshLayout srlRefresh) {
    this.rootView = rootView;
    this.exFourCalendar = exFourCalendar;
    this.qllAddHealth = qllAddHealth;
    this.qllAddPeriod = qllAddPeriod;
    this.srlRefresh = srlRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params. Attachment, if requested,
    // follows as a separate addView so that bind sees the calendar root.
    View root = inflater.inflate(R.layout.fragment_home_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeCalendarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the other ids in this layout, this one is camelCase, so the layout must declare
      // exactly exFourCalendar for the lookup to succeed.
      id = R.id.exFourCalendar;
      CalendarView exFourCalendar = rootView.findViewById(id);
      if (exFourCalendar == null) {
        break missingId;
      }

      id = R.id.qll_add_health;
      // The QMUI layouts are matched by id and then cast by the typed assignment; both add entries
      // must be QMUILinearLayout or a subclass.
      QMUILinearLayout qllAddHealth = rootView.findViewById(id);
      if (qllAddHealth == null) {
        break missingId;
      }

      id = R.id.qll_add_period;
      QMUILinearLayout qllAddPeriod = rootView.findViewById(id);
      if (qllAddPeriod == null) {
        break missingId;
      }

      id = R.id.srl_refresh;
      SwipeRefreshLayout srlRefresh = rootView.findViewById(id);
      if (srlRefresh == null) {
        break missingId;
      }

      // All four lookups succeeded, so every field is non-null; the root cast is the last point
      // that can fail.
      return new FragmentHomeCalendarBinding((LinearLayout) rootView, exFourCalendar, qllAddHealth,
          qllAddPeriod, srlRefresh);
    }
    // The reported name is that of the first of the four ids whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
