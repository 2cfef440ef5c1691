/*
 * Binds the activity_eat_search_hot layout, exposing three LinearLayouts, a ClearEditText, an
 * ImageView, two QMUIFloatLayouts and a CustomFontTextView. No nested binding is involved; every
 * field is a view found directly by id. Both inflate overloads end in bind, which checks eight ids
 * in order. It either builds the binding or throws a NullPointerException naming the first missing
 * id.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.telrolin.common.widget.ClearEditText;
import com.telrolin.common.widget.CustomFontTextView;
import com.telrolin.tidalhealth.R;

public final class ActivityEatSearchHotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clTopbar;

  @NonNull
  public final ClearEditText etTopbarSearch;

  @NonNull
  public final ImageView ivClearHistory;

  @NonNull
  public final LinearLayout llHotSearch;

  @NonNull
  public final LinearLayout llLastSearch;

  @NonNull
  public final QMUIFloatLayout qflHot;

  @NonNull
  public final QMUIFloatLayout qflLast;

  @NonNull
  public final CustomFontTextView tvClose;

  private ActivityEatSearchHotBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clTopbar, @NonNull ClearEditText etTopbarSearch,
      @NonNull ImageView ivClearHistory, @NonNull LinearLayout llHotSearch,
      @NonNull LinearLayout llLastSearch, @NonNull QMUIFloatLayout qflHot,
      @NonNull QMUIFloatLayout qflLast, @NonNull CustomFontTextView tvClose) {
    this.rootView = rootView;
    this.clTopbar = clTopbar;
    this.etTopbarSearch = etTopbarSearch;
    this.ivClearHistory = ivClearHistory;
    this.llHotSearch = llHotSearch;
    this.llLastSearch = llLastSearch;
    this.qflHot = qflHot;
    this.qflLast = qflLast;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEatSearchHotBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout params and no attach step.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEatSearchHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root for bind. The attach
    // happens through addView afterwards, which throws if parent is null while attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_eat_search_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEatSearchHotBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // Ids are tried in the order listed. With qfl_hot and tv_close both absent, the break happens
    // at qfl_hot after five successful lookups, so only qfl_hot appears in the message.
    missingId: {
      id = R.id.cl_topbar;
      LinearLayout clTopbar = (LinearLayout) rootView.findViewById(id);
      if (clTopbar == null) {
        break missingId;
      }

      id = R.id.et_topbar_search;
      ClearEditText etTopbarSearch = (ClearEditText) rootView.findViewById(id);
      if (etTopbarSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear_history;
      ImageView ivClearHistory = (ImageView) rootView.findViewById(id);
      if (ivClearHistory == null) {
        break missingId;
      }

      id = R.id.ll_hot_search;
      LinearLayout llHotSearch = (LinearLayout) rootView.findViewById(id);
      if (llHotSearch == null) {
        break missingId;
      }

      id = R.id.ll_last_search;
      LinearLayout llLastSearch = (LinearLayout) rootView.findViewById(id);
      if (llLastSearch == null) {
        break missingId;
      }

      id = R.id.qfl_hot;
      // Both float layouts are cast to QMUIFloatLayout, so a view of another class under either id
      // throws ClassCastException.
      QMUIFloatLayout qflHot = (QMUIFloatLayout) rootView.findViewById(id);
      if (qflHot == null) {
        break missingId;
      }

      id = R.id.qfl_last;
      QMUIFloatLayout qflLast = (QMUIFloatLayout) rootView.findViewById(id);
      if (qflLast == null) {
        break missingId;
      }

      id = R.id.tv_close;
      CustomFontTextView tvClose = (CustomFontTextView) rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      // Reached only after all eight lookups found a view; the root must be a LinearLayout for
      // this cast.
      return new ActivityEatSearchHotBinding((LinearLayout) rootView, clTopbar, etTopbarSearch,
          ivClearHistory, llHotSearch, llLastSearch, qflHot, qflLast, tvClose);
    }
    // id here is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
