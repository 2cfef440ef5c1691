/*
 * Holds typed references to the views of the fragment_guide_step_add_period_child1 layout,
 * including a calendar view and two included layouts wrapped in their own bindings. inflate
 * inflates the layout and passes its root to bind, and bind can also be called on a root inflated
 * elsewhere. bind looks up each required view in a fixed order, stops at the first one missing and
 * throws with its resource name. The root must be a LinearLayout because bind casts it.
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

import com.kizitonwose.calendarview.CalendarView;
import com.telrolin.tidalhealth.R;

public final class FragmentGuideStepAddPeriodChild1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalendarView exFourCalendar;

  /**
   * Binding of the included legend layout, built in bind from the view with the legendLayout id.
   */
  @NonNull
  public final CalendarLegendRecordBinding legendLayout;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final BaseTopbarBlackTitleBinding topbar;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTitle;

  private FragmentGuideStepAddPeriodChild1Binding(@NonNull LinearLayout rootView,
      @NonNull CalendarView exFourCalendar, @NonNull CalendarLegendRecordBinding legendLayout,
      @NonNull LinearLayout ll, @NonNull BaseTopbarBlackTitleBinding topbar,
      @NonNull TextView tvForget, @NonNull TextView tvNext, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.exFourCalendar = exFourCalendar;
    this.legendLayout = legendLayout;
    this.ll = ll;
    this.topbar = topbar;
    this.tvForget = tvForget;
    this.tvNext = tvNext;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideStepAddPeriodChild1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideStepAddPeriodChild1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so the returned root, not the
    // parent, reaches bind.
    View root = inflater.inflate(R.layout.fragment_guide_step_add_period_child1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideStepAddPeriodChild1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order. A missing exFourCalendar ends the block at once with id set to
      // R.id.exFourCalendar, so later views are never searched.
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
      // The legend is wrapped before ll is looked up, so its binding is built even if a later
      // lookup then fails.
      CalendarLegendRecordBinding binding_legendLayout = CalendarLegendRecordBinding.bind(legendLayout);

      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }
      BaseTopbarBlackTitleBinding binding_topbar = BaseTopbarBlackTitleBinding.bind(topbar);

      id = R.id.tv_forget;
      TextView tvForget = rootView.findViewById(id);
      if (tvForget == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentGuideStepAddPeriodChild1Binding((LinearLayout) rootView, exFourCalendar,
          binding_legendLayout, ll, binding_topbar, tvForget, tvNext, tvTitle);
    }
    // Only reached by a break, with id naming the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
