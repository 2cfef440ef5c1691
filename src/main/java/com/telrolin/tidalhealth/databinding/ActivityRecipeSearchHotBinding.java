/*
 * Binds the activity_recipe_search_hot layout, a LinearLayout root holding a LinearLayout top bar
 * row, a ClearEditText, an ImageView, two LinearLayout sections, two QMUIFloatLayout containers
 * and a CustomFontTextView. Creation always runs through bind, reached either directly with a root
 * View or through the inflate overloads. bind resolves the eight children in declaration order and
 * stops at the first one that is absent, throwing a NullPointerException with that view's resource
 * name. An instance is built only when all eight are found.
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

/**
 * Every public field is final and non-null once constructed, so callers can use the views directly
 * without null checks. The instance never looks views up again after bind.
 */
public final class ActivityRecipeSearchHotBinding implements ViewBinding {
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

  private ActivityRecipeSearchHotBinding(@NonNull LinearLayout rootView,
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
  public static ActivityRecipeSearchHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecipeSearchHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_recipe_search_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecipeSearchHotBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its ID is then reported.
    int id;
    missingId: {
      id = R.id.cl_topbar;
      LinearLayout clTopbar = rootView.findViewById(id);
      if (clTopbar == null) {
        break missingId;
      }

      id = R.id.et_topbar_search;
      ClearEditText etTopbarSearch = rootView.findViewById(id);
      if (etTopbarSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear_history;
      ImageView ivClearHistory = rootView.findViewById(id);
      if (ivClearHistory == null) {
        break missingId;
      }

      id = R.id.ll_hot_search;
      LinearLayout llHotSearch = rootView.findViewById(id);
      if (llHotSearch == null) {
        break missingId;
      }

      id = R.id.ll_last_search;
      LinearLayout llLastSearch = rootView.findViewById(id);
      if (llLastSearch == null) {
        break missingId;
      }

      id = R.id.qfl_hot;
      QMUIFloatLayout qflHot = rootView.findViewById(id);
      if (qflHot == null) {
        break missingId;
      }

      id = R.id.qfl_last;
      QMUIFloatLayout qflLast = rootView.findViewById(id);
      if (qflLast == null) {
        break missingId;
      }

      id = R.id.tv_close;
      CustomFontTextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. The LinearLayouts and the two
      // QMUIFloatLayouts share types, so swapping them would still compile but wire the wrong
      // views.
      return new ActivityRecipeSearchHotBinding((LinearLayout) rootView, clTopbar, etTopbarSearch,
          ivClearHistory, llHotSearch, llLastSearch, qflHot, qflLast, tvClose);
    }
    // Resolving the name only on failure gives a readable ID in package:type/entry form rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
