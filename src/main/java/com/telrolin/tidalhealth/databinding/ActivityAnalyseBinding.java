/*
 * Binds the analysis screen's layout, which holds buttons, images, text views, two line charts, a
 * swipe-refresh container, nested linear layouts and an included top bar, to typed fields. inflate
 * creates the view tree and hands it to bind, which looks up all seventeen children by id, one
 * after another. The first id whose view is absent stops the lookups, and bind throws
 * NullPointerException with that id's resource name. Only the top bar is wrapped in a nested
 * binding; every other field holds the view itself.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.telrolin.tidalhealth.R;

public final class ActivityAnalyseBinding implements ViewBinding {
  /**
   * Root view of the layout; bind casts it to LinearLayout, so the layout's outermost element must
   * be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCheckDetail;

  @NonNull
  public final Button btExportReport;

  @NonNull
  public final ImageView ivJqLength;

  @NonNull
  public final ImageView ivSlzqLength;

  /**
   * A separate child LinearLayout found by id, distinct from rootView.
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout llTopbar;

  @NonNull
  public final LineChart mpTemperature;

  @NonNull
  public final LineChart mpWeight;

  /**
   * Refresh container found by id; nothing here sets its listener or state.
   */
  @NonNull
  public final SwipeRefreshLayout srlContent;

  /**
   * Nested binding built from the included top bar view, not the view itself.
   */
  @NonNull
  public final BaseTopbarBlackTitleBinding topbar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvJqLength;

  @NonNull
  public final TextView tvSlzqLength;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvWeight;

  /**
   * Held as a plain View, because no narrower type is needed for it.
   */
  @NonNull
  public final View vCenter;

  private ActivityAnalyseBinding(@NonNull LinearLayout rootView, @NonNull Button btCheckDetail,
      @NonNull Button btExportReport, @NonNull ImageView ivJqLength, @NonNull ImageView ivSlzqLength,
      @NonNull LinearLayout llParent, @NonNull LinearLayout llTopbar,
      @NonNull LineChart mpTemperature, @NonNull LineChart mpWeight,
      @NonNull SwipeRefreshLayout srlContent, @NonNull BaseTopbarBlackTitleBinding topbar,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tvJqLength,
      @NonNull TextView tvSlzqLength, @NonNull TextView tvTemperature, @NonNull TextView tvWeight,
      @NonNull View vCenter) {
    this.rootView = rootView;
    this.btCheckDetail = btCheckDetail;
    this.btExportReport = btExportReport;
    this.ivJqLength = ivJqLength;
    this.ivSlzqLength = ivSlzqLength;
    this.llParent = llParent;
    this.llTopbar = llTopbar;
    this.mpTemperature = mpTemperature;
    this.mpWeight = mpWeight;
    this.srlContent = srlContent;
    this.topbar = topbar;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvJqLength = tvJqLength;
    this.tvSlzqLength = tvSlzqLength;
    this.tvTemperature = tvTemperature;
    this.tvWeight = tvWeight;
    this.vCenter = vCenter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnalyseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout params come from the layout
    // alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnalyseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind always receives this root; with attachToParent true, a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_analyse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnalyseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order and id is updated before each one, so when several views are
    // missing only the first in that order is reported, e.g. mp_weight and tv1 both absent reports
    // mp_weight.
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

      id = R.id.iv_jq_length;
      ImageView ivJqLength = rootView.findViewById(id);
      if (ivJqLength == null) {
        break missingId;
      }

      id = R.id.iv_slzq_length;
      ImageView ivSlzqLength = rootView.findViewById(id);
      if (ivSlzqLength == null) {
        break missingId;
      }

      id = R.id.ll_parent;
      LinearLayout llParent = rootView.findViewById(id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.ll_topbar;
      LinearLayout llTopbar = rootView.findViewById(id);
      if (llTopbar == null) {
        break missingId;
      }

      id = R.id.mp_temperature;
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
      SwipeRefreshLayout srlContent = rootView.findViewById(id);
      if (srlContent == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }
      // The top bar is wrapped as soon as it is found, before the remaining text views are
      // checked.
      BaseTopbarBlackTitleBinding binding_topbar = BaseTopbarBlackTitleBinding.bind(topbar);

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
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

      id = R.id.tv_temperature;
      TextView tvTemperature = rootView.findViewById(id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = rootView.findViewById(id);
      if (tvWeight == null) {
        break missingId;
      }

      id = R.id.v_center;
      View vCenter = rootView.findViewById(id);
      if (vCenter == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that isn't a LinearLayout throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityAnalyseBinding((LinearLayout) rootView, btCheckDetail, btExportReport,
          ivJqLength, ivSlzqLength, llParent, llTopbar, mpTemperature, mpWeight, srlContent,
          binding_topbar, tv1, tv2, tvJqLength, tvSlzqLength, tvTemperature, tvWeight, vCenter);
    }
    // Reached only through a break; id still holds the failed lookup, and getResourceName turns it
    // into the package-qualified name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
