/*
 * Binds the activity_s_d_k_list_info layout, exposing its RecyclerView list and a nested top-bar
 * binding under a LinearLayout root. The inflate overloads inflate that layout and hand the root
 * to bind, which can also be called on an existing view. bind looks up rcv_list and then topbar,
 * and throws a NullPointerException naming the first one it does not find.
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

import com.telrolin.tidalhealth.R;

public final class ActivitySDKListInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final BaseTopbarBlackTitleBinding topbar;

  private ActivitySDKListInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvList, @NonNull BaseTopbarBlackTitleBinding topbar) {
    this.rootView = rootView;
    this.rcvList = rcvList;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySDKListInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySDKListInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params here. The view is added to it below only
    // if attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_s_d_k_list_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySDKListInfoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its ID is then reported.
    int id;
    missingId: {
      id = R.id.rcv_list;
      RecyclerView rcvList = rootView.findViewById(id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }
      BaseTopbarBlackTitleBinding binding_topbar = BaseTopbarBlackTitleBinding.bind(topbar);

      // A root that is not a LinearLayout makes this cast throw ClassCastException, even after
      // both children were found.
      return new ActivitySDKListInfoBinding((LinearLayout) rootView, rcvList, binding_topbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
