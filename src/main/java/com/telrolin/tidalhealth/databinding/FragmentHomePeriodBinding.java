/*
 * Binds the fragment_home_period layout, a FrameLayout holding a RecyclerView, a
 * SwipeRefreshLayout and a background view, each exposed as a final field. Inflation paths funnel
 * into bind, which checks the three children in field order and either returns a complete holder
 * or throws naming the one it could not find.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.telrolin.tidalhealth.R;

public final class FragmentHomePeriodBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final SwipeRefreshLayout splRefresh;

  @NonNull
  public final View viewBg;

  private FragmentHomePeriodBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rcvList,
      @NonNull SwipeRefreshLayout splRefresh, @NonNull View viewBg) {
    this.rootView = rootView;
    this.rcvList = rcvList;
    this.splRefresh = splRefresh;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned binding wraps this layout's root even when a parent is
    // given.
    View root = inflater.inflate(R.layout.fragment_home_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePeriodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rcv_list;
      // rcv_list is also used by another layout. The lookup is scoped to this root, so only a view
      // inside this inflated tree matches.
      RecyclerView rcvList = rootView.findViewById(id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.spl_refresh;
      SwipeRefreshLayout splRefresh = rootView.findViewById(id);
      if (splRefresh == null) {
        break missingId;
      }

      id = R.id.view_bg;
      // viewBg is typed as plain View, so any view with this id passes; only a null result takes
      // the missing path.
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all three lookups pass; a root of another type then
      // throws ClassCastException.
      return new FragmentHomePeriodBinding((FrameLayout) rootView, rcvList, splRefresh, viewBg);
    }
    // getResourceName needs the id to exist in the resources, which holds here because every id
    // comes from R.id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
