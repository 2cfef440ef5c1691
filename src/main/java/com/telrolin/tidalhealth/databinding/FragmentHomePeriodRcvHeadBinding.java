/*
 * Wraps the inflated header layout of the home period list in one object that holds typed
 * references to its nineteen child views and its LinearLayout root. Callers can use either inflate
 * overload, both of which end in bind, or pass an already inflated view straight to bind. bind
 * looks up each required id in turn and stops at the first one that is absent, turning that id
 * into a readable resource name for the exception. Every field is assigned once in the private
 * constructor, and only after every lookup has succeeded, so a finished binding never holds a null
 * view.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.robinhood.ticker.TickerView;
import com.telrolin.common.widget.CustomFontTextView;
import com.telrolin.tidalhealth.R;
import com.telrolin.tidalhealth.widget.piechart.HomePieCharView;

@SuppressWarnings("Deprecated")
public final class FragmentHomePeriodRcvHeadBinding implements ViewBinding {
  /**
   * The inflated layout itself, kept private and exposed through getRoot so that callers see it
   * typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivClosePermission;

  @NonNull
  public final LinearLayout llHeadDays;

  @NonNull
  public final QMUILinearLayout llHeadPermission;

  @NonNull
  public final LinearLayout llHeadRecommend;

  @NonNull
  public final LinearLayout llHeadTitle;

  @NonNull
  public final LinearLayout llHeadZhuanlan;

  @NonNull
  public final HomePieCharView pieChart;

  @NonNull
  public final QMUIConstraintLayout qclHead;

  @NonNull
  public final RecyclerView rcvHeadRecommend;

  @NonNull
  public final RecyclerView rcvHeadZhuanlan;

  @NonNull
  public final TickerView tickerView;

  @NonNull
  public final CustomFontTextView tvBottomDesc;

  @NonNull
  public final CustomFontTextView tvHeadDays;

  @NonNull
  public final CustomFontTextView tvHeadDesc;

  @NonNull
  public final CustomFontTextView tvHeadIntent;

  @NonNull
  public final CustomFontTextView tvHeadTitle;

  @NonNull
  public final TextView tvOpenPermission;

  @NonNull
  public final CustomFontTextView tvTodayRecommend;

  @NonNull
  public final CustomFontTextView tvZhuanlan;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so each argument is
   * non-null; the constructor just stores them.
   */
  private FragmentHomePeriodRcvHeadBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivClosePermission, @NonNull LinearLayout llHeadDays,
      @NonNull QMUILinearLayout llHeadPermission, @NonNull LinearLayout llHeadRecommend,
      @NonNull LinearLayout llHeadTitle, @NonNull LinearLayout llHeadZhuanlan,
      @NonNull HomePieCharView pieChart, @NonNull QMUIConstraintLayout qclHead,
      @NonNull RecyclerView rcvHeadRecommend, @NonNull RecyclerView rcvHeadZhuanlan,
      @NonNull TickerView tickerView, @NonNull CustomFontTextView tvBottomDesc,
      @NonNull CustomFontTextView tvHeadDays, @NonNull CustomFontTextView tvHeadDesc,
      @NonNull CustomFontTextView tvHeadIntent, @NonNull CustomFontTextView tvHeadTitle,
      @NonNull TextView tvOpenPermission, @NonNull CustomFontTextView tvTodayRecommend,
      @NonNull CustomFontTextView tvZhuanlan) {
    this.rootView = rootView;
    this.ivClosePermission = ivClosePermission;
    this.llHeadDays = llHeadDays;
    this.llHeadPermission = llHeadPermission;
    this.llHeadRecommend = llHeadRecommend;
    this.llHeadTitle = llHeadTitle;
    this.llHeadZhuanlan = llHeadZhuanlan;
    this.pieChart = pieChart;
    this.qclHead = qclHead;
    this.rcvHeadRecommend = rcvHeadRecommend;
    this.rcvHeadZhuanlan = rcvHeadZhuanlan;
    this.tickerView = tickerView;
    this.tvBottomDesc = tvBottomDesc;
    this.tvHeadDays = tvHeadDays;
    this.tvHeadDesc = tvHeadDesc;
    this.tvHeadIntent = tvHeadIntent;
    this.tvHeadTitle = tvHeadTitle;
    this.tvOpenPermission = tvOpenPermission;
    this.tvTodayRecommend = tvTodayRecommend;
    this.tvZhuanlan = tvZhuanlan;
  }

  /**
   * Returns the same root instance that bind received, typed as LinearLayout through the covariant
   * override of ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-generated layout params and is attached
   * nowhere.
   */
  @NonNull
  public static FragmentHomePeriodRcvHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePeriodRcvHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent; passing parent still lets the inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.fragment_home_period_rcv_head, parent, false);
    // Attaching happens by hand after inflation, so parent must be non-null whenever
    // attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works for any view whose subtree holds every id looked up below; the view must also be a
   * LinearLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static FragmentHomePeriodRcvHeadBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names exactly the view that was
    // missing.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below, and only a run in
    // which every lookup succeeds reaches the return inside.
    missingId: {
      // findViewById searches rootView and its descendants, so an id that exists only outside this
      // subtree counts as missing. The order of lookups decides which id is reported when several
      // are absent: if both iv_close_permission and tv_zhuanlan are gone, only iv_close_permission
      // is named.
      id = R.id.iv_close_permission;
      AppCompatImageView ivClosePermission = rootView.findViewById(id);
      if (ivClosePermission == null) {
        break missingId;
      }

      id = R.id.ll_head_days;
      LinearLayout llHeadDays = rootView.findViewById(id);
      if (llHeadDays == null) {
        break missingId;
      }

      id = R.id.ll_head_permission;
      QMUILinearLayout llHeadPermission = rootView.findViewById(id);
      if (llHeadPermission == null) {
        break missingId;
      }

      id = R.id.ll_head_recommend;
      LinearLayout llHeadRecommend = rootView.findViewById(id);
      if (llHeadRecommend == null) {
        break missingId;
      }

      id = R.id.ll_head_title;
      LinearLayout llHeadTitle = rootView.findViewById(id);
      if (llHeadTitle == null) {
        break missingId;
      }

      id = R.id.ll_head_zhuanlan;
      LinearLayout llHeadZhuanlan = rootView.findViewById(id);
      if (llHeadZhuanlan == null) {
        break missingId;
      }

      id = R.id.pie_chart;
      HomePieCharView pieChart = rootView.findViewById(id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.qcl_head;
      QMUIConstraintLayout qclHead = rootView.findViewById(id);
      if (qclHead == null) {
        break missingId;
      }

      id = R.id.rcv_head_recommend;
      RecyclerView rcvHeadRecommend = rootView.findViewById(id);
      if (rcvHeadRecommend == null) {
        break missingId;
      }

      id = R.id.rcv_head_zhuanlan;
      RecyclerView rcvHeadZhuanlan = rootView.findViewById(id);
      if (rcvHeadZhuanlan == null) {
        break missingId;
      }

      id = R.id.tickerView;
      TickerView tickerView = rootView.findViewById(id);
      if (tickerView == null) {
        break missingId;
      }

      id = R.id.tv_bottom_desc;
      CustomFontTextView tvBottomDesc = rootView.findViewById(id);
      if (tvBottomDesc == null) {
        break missingId;
      }

      id = R.id.tv_head_days;
      CustomFontTextView tvHeadDays = rootView.findViewById(id);
      if (tvHeadDays == null) {
        break missingId;
      }

      id = R.id.tv_head_desc;
      CustomFontTextView tvHeadDesc = rootView.findViewById(id);
      if (tvHeadDesc == null) {
        break missingId;
      }

      id = R.id.tv_head_intent;
      CustomFontTextView tvHeadIntent = rootView.findViewById(id);
      if (tvHeadIntent == null) {
        break missingId;
      }

      id = R.id.tv_head_title;
      CustomFontTextView tvHeadTitle = rootView.findViewById(id);
      if (tvHeadTitle == null) {
        break missingId;
      }

      id = R.id.tv_open_permission;
      TextView tvOpenPermission = rootView.findViewById(id);
      if (tvOpenPermission == null) {
        break missingId;
      }

      id = R.id.tv_today_recommend;
      CustomFontTextView tvTodayRecommend = rootView.findViewById(id);
      if (tvTodayRecommend == null) {
        break missingId;
      }

      id = R.id.tv_zhuanlan;
      CustomFontTextView tvZhuanlan = rootView.findViewById(id);
      if (tvZhuanlan == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; the root type is checked only here, so a
      // root that is not a LinearLayout fails after all children were found.
      return new FragmentHomePeriodRcvHeadBinding((LinearLayout) rootView, ivClosePermission,
          llHeadDays, llHeadPermission, llHeadRecommend, llHeadTitle, llHeadZhuanlan, pieChart,
          qclHead, rcvHeadRecommend, rcvHeadZhuanlan, tickerView, tvBottomDesc, tvHeadDays,
          tvHeadDesc, tvHeadIntent, tvHeadTitle, tvOpenPermission, tvTodayRecommend, tvZhuanlan);
    }
    // Turns the numeric id into its full package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying that name, for example when
    // tv_head_title is removed from the layout XML.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
