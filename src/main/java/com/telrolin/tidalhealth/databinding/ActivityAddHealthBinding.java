/*
 * Binds the add-health screen's layout to typed fields: a calendar, a recycler list, a toolbar,
 * and a legend and top bar that are each wrapped in their own binding. inflate builds the view
 * tree and passes it to bind, which looks up each required child by id. If any child is absent,
 * bind throws an error that names the resource of the first id it could not find.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kizitonwose.calendarview.CalendarView;
import com.telrolin.tidalhealth.R;

public final class ActivityAddHealthBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayout, so the layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalendarView exOneCalendar;

  /**
   * Binding for the included legend layout, not the raw view.
   */
  @NonNull
  public final CalendarLegendBinding legendLayout;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final BaseTopbarBlackTitleBinding topbar;

  private ActivityAddHealthBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarView exOneCalendar, @NonNull CalendarLegendBinding legendLayout,
      @NonNull RecyclerView rcvList, @NonNull Toolbar toolbar,
      @NonNull BaseTopbarBlackTitleBinding topbar) {
    this.rootView = rootView;
    this.exOneCalendar = exOneCalendar;
    this.legendLayout = legendLayout;
    this.rcvList = rcvList;
    this.toolbar = toolbar;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddHealthBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so that bind sees the standalone root; attaching is done by
    // addView, and with attachToParent true a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_health, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddHealthBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before the null check, so a break leaves id naming the missing view;
    // e.g. if rcv_list is absent, the error names rcv_list.
    missingId: {
      id = R.id.exOneCalendar;
      CalendarView exOneCalendar = rootView.findViewById(id);
      if (exOneCalendar == null) {
        break missingId;
      }

      id = R.id.legendLayout;
      View legendLayout = rootView.findViewById(id);
      if (legendLayout == null) {
        break missingId;
      }
      // The included layout's root is wrapped in its own binding before the next lookup.
      CalendarLegendBinding binding_legendLayout = CalendarLegendBinding.bind(legendLayout);

      id = R.id.rcv_list;
      RecyclerView rcvList = rootView.findViewById(id);
      if (rcvList == null) {
        break missingId;
      }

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

      return new ActivityAddHealthBinding((LinearLayout) rootView, exOneCalendar,
          binding_legendLayout, rcvList, toolbar, binding_topbar);
    }
    // Reached only through a break; the stored id is turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
