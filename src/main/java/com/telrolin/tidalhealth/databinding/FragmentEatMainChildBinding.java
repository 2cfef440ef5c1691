/*
 * Exposes the single RecyclerView of the fragment_eat_main_child layout, under a LinearLayout
 * root, as rcvList. bind is the shared end point of both inflate overloads and the entry point for
 * views inflated elsewhere; it returns a holder only when the list is found.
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

public final class FragmentEatMainChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvList;

  private FragmentEatMainChildBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvList) {
    this.rootView = rootView;
    this.rcvList = rcvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEatMainChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEatMainChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_eat_main_child, parent, false);
    if (attachToParent) {
      // addView keeps the layout params the inflater built from this parent, so the root is laid
      // out as if the inflater had attached it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEatMainChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rcv_list;
      // findViewById searches the root and all its descendants, so rcv_list may sit at any depth
      // under the LinearLayout.
      RecyclerView rcvList = rootView.findViewById(id);
      if (rcvList == null) {
        break missingId;
      }

      return new FragmentEatMainChildBinding((LinearLayout) rootView, rcvList);
    }
    // This is reached only when the lookup above returned null; the message then names rcv_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
