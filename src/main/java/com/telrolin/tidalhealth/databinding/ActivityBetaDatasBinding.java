/*
 * Binds the activity_beta_datas layout, exposing a QMUILinearLayout, a RecyclerView, a
 * ClearEditText, a CustomFontTextView and the nested top bar binding as final fields. Both inflate
 * overloads end in bind, which resolves the five required ids in a fixed order. It constructs the
 * binding only when all are present; otherwise it throws a NullPointerException naming the first
 * id not found.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.telrolin.common.widget.ClearEditText;
import com.telrolin.common.widget.CustomFontTextView;
import com.telrolin.tidalhealth.R;

public final class ActivityBetaDatasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUILinearLayout llSearch;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final BaseTopbarBlackTitleBinding topbar;

  @NonNull
  public final ClearEditText tvDesc;

  @NonNull
  public final CustomFontTextView tvSearch;

  private ActivityBetaDatasBinding(@NonNull LinearLayout rootView,
      @NonNull QMUILinearLayout llSearch, @NonNull RecyclerView rcvList,
      @NonNull BaseTopbarBlackTitleBinding topbar, @NonNull ClearEditText tvDesc,
      @NonNull CustomFontTextView tvSearch) {
    this.rootView = rootView;
    this.llSearch = llSearch;
    this.rcvList = rcvList;
    this.topbar = topbar;
    this.tvDesc = tvDesc;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBetaDatasBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBetaDatasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root instead of parent.
    // Attaching is then done by hand, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_beta_datas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBetaDatasBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // Order decides which id is reported. If both ll_search and tv_search are absent, the break
    // happens at ll_search and tv_search is never looked up.
    missingId: {
      id = R.id.ll_search;
      QMUILinearLayout llSearch = (QMUILinearLayout) rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rcv_list;
      RecyclerView rcvList = (RecyclerView) rootView.findViewById(id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }
      // An exception from the nested bind leaves before tv_desc and tv_search are checked.
      BaseTopbarBlackTitleBinding binding_topbar = BaseTopbarBlackTitleBinding.bind(topbar);

      id = R.id.tv_desc;
      // Each cast fails with ClassCastException if the id is on a view of a different class.
      ClearEditText tvDesc = (ClearEditText) rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_search;
      CustomFontTextView tvSearch = (CustomFontTextView) rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      return new ActivityBetaDatasBinding((LinearLayout) rootView, llSearch, rcvList,
          binding_topbar, tvDesc, tvSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
