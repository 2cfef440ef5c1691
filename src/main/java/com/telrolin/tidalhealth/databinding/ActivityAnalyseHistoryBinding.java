/*
 * Gives typed access to the views of the activity_analyse_history layout. Either inflate overload
 * inflates that layout and passes its root to bind, and bind can also be called on a tree inflated
 * elsewhere. bind looks up every required id once and hands the results to the private
 * constructor, so each field is set exactly once and is non-null afterwards. Creation fails with a
 * NullPointerException naming the first absent id.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrolin.tidalhealth.R;

public final class ActivityAnalyseHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivJqLength;

  @NonNull
  public final ImageView ivSlzqLength;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final RelativeLayout rl2;

  /**
   * Holds a binding for the included top bar, made by BaseTopbarBlackTitleBinding.bind from the
   * view with id topbar, not the raw view itself.
   */
  @NonNull
  public final BaseTopbarBlackTitleBinding topbar;

  @NonNull
  public final TextView tvAvgJq;

  @NonNull
  public final TextView tvAvgZq;

  @NonNull
  public final TextView tvYear;

  @NonNull
  public final View vCenter;

  private ActivityAnalyseHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivJqLength, @NonNull ImageView ivSlzqLength,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llHistory, @NonNull RelativeLayout rl2,
      @NonNull BaseTopbarBlackTitleBinding topbar, @NonNull TextView tvAvgJq,
      @NonNull TextView tvAvgZq, @NonNull TextView tvYear, @NonNull View vCenter) {
    this.rootView = rootView;
    this.ivJqLength = ivJqLength;
    this.ivSlzqLength = ivSlzqLength;
    this.llContent = llContent;
    this.llHistory = llHistory;
    this.rl2 = rl2;
    this.topbar = topbar;
    this.tvAvgJq = tvAvgJq;
    this.tvAvgZq = tvAvgZq;
    this.tvYear = tvYear;
    this.vCenter = vCenter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnalyseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnalyseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent still supplies layout
    // params, and the call returns the layout's own root, which bind casts to LinearLayout. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_analyse_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnalyseHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // id is left holding the last id tried, so after a break it names the missing view. For
    // example, with only tv_year absent, the eight lookups before it succeed and the message is
    // built from R.id.tv_year.
    missingId: {
      id = R.id.iv_jq_length;
      ImageView ivJqLength = (ImageView) rootView.findViewById(id);
      if (ivJqLength == null) {
        break missingId;
      }

      id = R.id.iv_slzq_length;
      ImageView ivSlzqLength = (ImageView) rootView.findViewById(id);
      if (ivSlzqLength == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_history;
      LinearLayout llHistory = (LinearLayout) rootView.findViewById(id);
      if (llHistory == null) {
        break missingId;
      }

      id = R.id.rl2;
      RelativeLayout rl2 = (RelativeLayout) rootView.findViewById(id);
      if (rl2 == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }
      // The nested bind runs before the last four lookups, so an exception from it surfaces before
      // those views are checked.
      BaseTopbarBlackTitleBinding binding_topbar = BaseTopbarBlackTitleBinding.bind(topbar);

      id = R.id.tv_avg_jq;
      TextView tvAvgJq = (TextView) rootView.findViewById(id);
      if (tvAvgJq == null) {
        break missingId;
      }

      id = R.id.tv_avg_zq;
      TextView tvAvgZq = (TextView) rootView.findViewById(id);
      if (tvAvgZq == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = (TextView) rootView.findViewById(id);
      if (tvYear == null) {
        break missingId;
      }

      id = R.id.v_center;
      View vCenter = rootView.findViewById(id);
      if (vCenter == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; the cast assumes the layout root is a
      // LinearLayout.
      return new ActivityAnalyseHistoryBinding((LinearLayout) rootView, ivJqLength, ivSlzqLength,
          llContent, llHistory, rl2, binding_topbar, tvAvgJq, tvAvgZq, tvYear, vCenter);
    }
    // getResourceName returns the full package:type/entry name, which reads better in the message
    // than the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
