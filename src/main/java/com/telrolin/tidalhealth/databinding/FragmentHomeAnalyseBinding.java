/*
 * Binds the fragment_home_analyse layout under a FrameLayout root: two buttons, two MPAndroidChart
 * LineCharts with temperature and weight ids, a SwipeRefreshLayout and two length TextViews. bind
 * resolves the seven children in a fixed order and builds the holder only if all are found. The
 * first child that is missing stops the search and is the one reported in the exception, so a
 * layout change that drops any of these ids breaks every caller of bind.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.telrolin.tidalhealth.R;

public final class FragmentHomeAnalyseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btCheckDetail;

  @NonNull
  public final Button btExportReport;

  @NonNull
  public final LineChart mpTemperature;

  @NonNull
  public final LineChart mpWeight;

  @NonNull
  public final SwipeRefreshLayout srlContent;

  @NonNull
  public final TextView tvJqLength;

  @NonNull
  public final TextView tvSlzqLength;

  private FragmentHomeAnalyseBinding(@NonNull FrameLayout rootView, @NonNull Button btCheckDetail,
      @NonNull Button btExportReport, @NonNull LineChart mpTemperature, @NonNull LineChart mpWeight,
      @NonNull SwipeRefreshLayout srlContent, @NonNull TextView tvJqLength,
      @NonNull TextView tvSlzqLength) {
    this.rootView = rootView;
    this.btCheckDetail = btCheckDetail;
    this.btExportReport = btExportReport;
    this.mpTemperature = mpTemperature;
    this.mpWeight = mpWeight;
    this.srlContent = srlContent;
    this.tvJqLength = tvJqLength;
    this.tvSlzqLength = tvSlzqLength;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeAnalyseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeAnalyseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view is the FrameLayout root, not the parent, even when the parent is given.
    // This holds because attach is false here and attachment happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_home_analyse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeAnalyseBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id is the id that failed. For example,
    // if bt_export_report is absent the search stops there, and the charts, refresh layout and
    // text views are never looked up.
    missingId: {
      id = R.id.bt_check_detail;
      Button btCheckDetail = rootView.findViewById(id);
      if (btCheckDetail == null) {
        break missingId;
      }

      id = R.id.bt_export_report;
      Button btExportReport = rootView.findViewById(id);
      if (btExportReport == null) {
        break missingId;
      }

      id = R.id.mp_temperature;
      // The charts are typed as LineChart, so a view with this id of another chart class fails the
      // cast on assignment.
      LineChart mpTemperature = rootView.findViewById(id);
      if (mpTemperature == null) {
        break missingId;
      }

      id = R.id.mp_weight;
      LineChart mpWeight = rootView.findViewById(id);
      if (mpWeight == null) {
        break missingId;
      }

      id = R.id.srl_content;
      // The refresh layout is a descendant found by id; the root stays the FrameLayout cast below,
      // not this SwipeRefreshLayout.
      SwipeRefreshLayout srlContent = rootView.findViewById(id);
      if (srlContent == null) {
        break missingId;
      }

      id = R.id.tv_jq_length;
      TextView tvJqLength = rootView.findViewById(id);
      if (tvJqLength == null) {
        break missingId;
      }

      id = R.id.tv_slzq_length;
      TextView tvSlzqLength = rootView.findViewById(id);
      if (tvSlzqLength == null) {
        break missingId;
      }

      // The constructor arguments follow the field order. The FrameLayout cast is the only check
      // on the root's type.
      return new FragmentHomeAnalyseBinding((FrameLayout) rootView, btCheckDetail, btExportReport,
          mpTemperature, mpWeight, srlContent, tvJqLength, tvSlzqLength);
    }
    // The message carries the resource name of whichever of the seven ids was tried last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
