/*
 * Resolves the views of the fragment_main_record_v2 layout once and keeps typed references to
 * them, so callers avoid repeated findViewById calls. A caller either inflates the layout through
 * an inflate method or hands an already inflated tree to bind. Both paths end in bind, which looks
 * up every required view in a fixed order and stops at the first one absent, reporting its
 * resource name. The instance is immutable once built, with every field final and set once in the
 * private constructor, so each inflated tree needs its own binding.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kizitonwose.calendarview.CalendarView;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.telrolin.common.widget.CustomFontTextView;
import com.telrolin.tidalhealth.R;
import com.telrolin.tidalhealth.widget.StickyScrollView;

public final class FragmentMainRecordV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clLengendBg;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final CalendarView exOneCalendar;

  /**
   * Kept as a binding object rather than a View, so the legend's own children are reached through
   * it.
   */
  @NonNull
  public final CalendarLegendRecordBinding legendLayout;

  /**
   * Same object as rootView, because bind takes it from the root cast instead of from a lookup.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llTipView;

  @NonNull
  public final QMUIFloatLayout qflLengend;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final StickyScrollView scrollView;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvAnalyse;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final CustomFontTextView tvDate;

  @NonNull
  public final TextView tvGoToday;

  @NonNull
  public final TextView tvTopDesc;

  @NonNull
  public final CustomFontTextView tvTopRemind;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentMainRecordV2Binding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clLengendBg, @NonNull CoordinatorLayout coordinator,
      @NonNull CalendarView exOneCalendar, @NonNull CalendarLegendRecordBinding legendLayout,
      @NonNull LinearLayout llRoot, @NonNull LinearLayout llTipView,
      @NonNull QMUIFloatLayout qflLengend, @NonNull RecyclerView rcvList,
      @NonNull StickyScrollView scrollView, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvAnalyse, @NonNull TextView tvChange, @NonNull CustomFontTextView tvDate,
      @NonNull TextView tvGoToday, @NonNull TextView tvTopDesc,
      @NonNull CustomFontTextView tvTopRemind) {
    this.rootView = rootView;
    this.clLengendBg = clLengendBg;
    this.coordinator = coordinator;
    this.exOneCalendar = exOneCalendar;
    this.legendLayout = legendLayout;
    this.llRoot = llRoot;
    this.llTipView = llTipView;
    this.qflLengend = qflLengend;
    this.rcvList = rcvList;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvAnalyse = tvAnalyse;
    this.tvChange = tvChange;
    this.tvDate = tvDate;
    this.tvGoToday = tvGoToday;
    this.tvTopDesc = tvTopDesc;
    this.tvTopRemind = tvTopRemind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainRecordV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller must attach
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainRecordV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps the
    // root detached. Attaching happens below, so bind always runs on the standalone root.
    View root = inflater.inflate(R.layout.fragment_main_record_v2, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainRecordV2Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Each lookup sets id before searching and leaves the block on the first null. The return
    // inside is reached only when all lookups succeed.
    missingId: {
      id = R.id.cl_lengend_bg;
      ConstraintLayout clLengendBg = rootView.findViewById(R.id.cl_lengend_bg);
      if (clLengendBg == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = rootView.findViewById(R.id.coordinator);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.exOneCalendar;
      CalendarView exOneCalendar = rootView.findViewById(R.id.exOneCalendar);
      if (exOneCalendar == null) {
        break missingId;
      }

      id = R.id.legendLayout;
      View legendLayout = rootView.findViewById(R.id.legendLayout);
      if (legendLayout == null) {
        break missingId;
      }
      // The nested binding is built only after the legend view itself has been found.
      CalendarLegendRecordBinding binding_legendLayout = CalendarLegendRecordBinding.bind(legendLayout);

      // Taken from the root rather than searched for, so this step has no missing-id check.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ll_tip_view;
      LinearLayout llTipView = rootView.findViewById(R.id.ll_tip_view);
      if (llTipView == null) {
        break missingId;
      }

      id = R.id.qfl_lengend;
      QMUIFloatLayout qflLengend = rootView.findViewById(R.id.qfl_lengend);
      if (qflLengend == null) {
        break missingId;
      }

      id = R.id.rcv_list;
      RecyclerView rcvList = rootView.findViewById(R.id.rcv_list);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      StickyScrollView scrollView = rootView.findViewById(R.id.scroll_view);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_analyse;
      TextView tvAnalyse = rootView.findViewById(R.id.tv_analyse);
      if (tvAnalyse == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = rootView.findViewById(R.id.tv_change);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_date;
      CustomFontTextView tvDate = rootView.findViewById(R.id.tv_date);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_go_today;
      TextView tvGoToday = rootView.findViewById(R.id.tv_go_today);
      if (tvGoToday == null) {
        break missingId;
      }

      id = R.id.tv_top_desc;
      TextView tvTopDesc = rootView.findViewById(R.id.tv_top_desc);
      if (tvTopDesc == null) {
        break missingId;
      }

      id = R.id.tv_top_remind;
      CustomFontTextView tvTopRemind = rootView.findViewById(R.id.tv_top_remind);
      if (tvTopRemind == null) {
        break missingId;
      }

      // The root is cast again here for the rootView field, so llRoot and rootView hold the same
      // object.
      return new FragmentMainRecordV2Binding((LinearLayout) rootView, clLengendBg, coordinator,
          exOneCalendar, binding_legendLayout, llRoot, llTipView, qflLengend, rcvList, scrollView,
          toolbar, tvAnalyse, tvChange, tvDate, tvGoToday, tvTopDesc, tvTopRemind);
    }
    // For example, if tv_go_today is absent, id still holds R.id.tv_go_today, and the message ends
    // with that view's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
