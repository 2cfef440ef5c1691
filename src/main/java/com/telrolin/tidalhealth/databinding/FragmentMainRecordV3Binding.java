/*
 * Builds a holder of typed references to the views in the fragment_main_record_v3 layout,
 * including a CalendarLayout and a CalendarView. The two inflate methods inflate the layout
 * without attaching it, optionally add it to a parent, and then delegate to bind. bind resolves
 * each required view in turn and throws with the resource name of the first one it cannot find.
 * All fields are final and assigned once, so the binding reflects the tree it was built from and
 * nothing else.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.telrolin.common.widget.CustomFontTextView;
import com.telrolin.tidalhealth.R;
import com.telrolin.tidalhealth.widget.StickyScrollView;

public final class FragmentMainRecordV3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ConstraintLayout clLengendBg;

  /**
   * Aliases rootView: bind fills it by casting the root, not by a findViewById lookup.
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
   * Reachable only through bind, which guarantees that none of these references is null.
   */
  private FragmentMainRecordV3Binding(@NonNull LinearLayout rootView,
      @NonNull CalendarLayout calendarLayout, @NonNull CalendarView calendarView,
      @NonNull ConstraintLayout clLengendBg, @NonNull LinearLayout llRoot,
      @NonNull LinearLayout llTipView, @NonNull QMUIFloatLayout qflLengend,
      @NonNull RecyclerView rcvList, @NonNull StickyScrollView scrollView,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvAnalyse, @NonNull TextView tvChange,
      @NonNull CustomFontTextView tvDate, @NonNull TextView tvGoToday, @NonNull TextView tvTopDesc,
      @NonNull CustomFontTextView tvTopRemind) {
    this.rootView = rootView;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.clLengendBg = clLengendBg;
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
  public static FragmentMainRecordV3Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching, so the root carries no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainRecordV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because the root is added to parent explicitly below
    // before binding.
    View root = inflater.inflate(R.layout.fragment_main_record_v3, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainRecordV3Binding bind(@NonNull View rootView) {
    // Updated before each lookup so that, on a break, it identifies the failing view for the error
    // message.
    int id;
    // Labeled block used as an early exit: any null lookup breaks out to the throw after it,
    // skipping the constructor call.
    missingId: {
      id = R.id.calendarLayout;
      CalendarLayout calendarLayout = rootView.findViewById(R.id.calendarLayout);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = rootView.findViewById(R.id.calendarView);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.cl_lengend_bg;
      ConstraintLayout clLengendBg = rootView.findViewById(R.id.cl_lengend_bg);
      if (clLengendBg == null) {
        break missingId;
      }

      // No null check here, because the root was supplied by the caller and is only cast.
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

      // Argument order must match the constructor's parameter list, since several parameters share
      // a type and a swap would still compile.
      return new FragmentMainRecordV3Binding((LinearLayout) rootView, calendarLayout, calendarView,
          clLengendBg, llRoot, llTipView, qflLengend, rcvList, scrollView, toolbar, tvAnalyse,
          tvChange, tvDate, tvGoToday, tvTopDesc, tvTopRemind);
    }
    // For example, a layout lacking tv_change leaves id equal to R.id.tv_change, and
    // getResourceName turns it into the qualified name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException rather than a null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
