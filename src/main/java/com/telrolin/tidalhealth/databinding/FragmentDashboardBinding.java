/*
 * Holds typed references to the views of the dashboard layout so callers reach them through fields
 * instead of repeated id lookups. An instance comes from inflate, which inflates the layout and
 * hands its root to bind, or from calling bind on an already inflated root. bind checks each
 * required view in a fixed order and stops at the first absent one, throwing with that view's
 * resource name. The root must be a ConstraintLayout, since bind casts it when building the
 * object.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telrolin.common.widget.CustomFontTextView;
import com.telrolin.tidalhealth.R;

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTopTip;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView rcvContent;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  /**
   * Holds the binding of the included top bar layout rather than a plain view, so its children are
   * reached through this object.
   */
  @NonNull
  public final BaseTopbarBlackTitleBinding topbar;

  @NonNull
  public final CustomFontTextView tv1;

  @NonNull
  public final TextView tv2;

  private FragmentDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTopTip, @NonNull FloatingActionButton fab,
      @NonNull ImageView ivBg, @NonNull LinearLayout llContent, @NonNull RecyclerView rcvContent,
      @NonNull SwipeRefreshLayout srlRefresh, @NonNull BaseTopbarBlackTitleBinding topbar,
      @NonNull CustomFontTextView tv1, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.clTopTip = clTopTip;
    this.fab = fab;
    this.ivBg = ivBg;
    this.llContent = llContent;
    this.rcvContent = rcvContent;
    this.srlRefresh = srlRefresh;
    this.topbar = topbar;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params until some caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching here
    // would make inflate return the parent, so the root is added separately and bind still
    // receives the layout root.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Example: if cl_top_tip and fab are found but iv_bg is not, id still holds R.id.iv_bg when
      // the block is left, and that name ends up in the exception.
      id = R.id.cl_top_tip;
      ConstraintLayout clTopTip = rootView.findViewById(id);
      if (clTopTip == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rcv_content;
      RecyclerView rcvContent = rootView.findViewById(id);
      if (rcvContent == null) {
        break missingId;
      }

      id = R.id.srl_refresh;
      SwipeRefreshLayout srlRefresh = rootView.findViewById(id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }
      // The view found under the include's id is handed to the top bar binding's bind, which gives
      // typed access to its children.
      BaseTopbarBlackTitleBinding binding_topbar = BaseTopbarBlackTitleBinding.bind(topbar);

      id = R.id.tv_1;
      CustomFontTextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      return new FragmentDashboardBinding((ConstraintLayout) rootView, clTopTip, fab, ivBg,
          llContent, rcvContent, srlRefresh, binding_topbar, tv1, tv2);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
