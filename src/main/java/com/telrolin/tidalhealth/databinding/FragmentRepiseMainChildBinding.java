/*
 * Binds the fragment_repise_main_child layout under a ConstraintLayout root. It holds a
 * QMUILinearLayout, two RecyclerViews (rcvClassify and rcvContent) and a background view. bind
 * looks the four children up in field order and throws, naming the first one missing, before any
 * holder is built. The two lists are separate RecyclerViews with their own ids, so each needs its
 * own adapter from the caller.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.telrolin.tidalhealth.R;

public final class FragmentRepiseMainChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUILinearLayout qmuiList;

  @NonNull
  public final RecyclerView rcvClassify;

  @NonNull
  public final RecyclerView rcvContent;

  @NonNull
  public final View viewBg;

  private FragmentRepiseMainChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUILinearLayout qmuiList, @NonNull RecyclerView rcvClassify,
      @NonNull RecyclerView rcvContent, @NonNull View viewBg) {
    this.rootView = rootView;
    this.qmuiList = qmuiList;
    this.rcvClassify = rcvClassify;
    this.rcvContent = rcvContent;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRepiseMainChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRepiseMainChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation ignores the attach flag; the view is attached below only when requested, and the
    // root, not the parent, is passed to bind.
    View root = inflater.inflate(R.layout.fragment_repise_main_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRepiseMainChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it on the failing id. For example, if
      // rcv_content is absent, id equals R.id.rcv_content and view_bg is never searched.
      id = R.id.qmui_list;
      QMUILinearLayout qmuiList = rootView.findViewById(id);
      if (qmuiList == null) {
        break missingId;
      }

      id = R.id.rcv_classify;
      // The two RecyclerView lookups use distinct ids, so the fields never refer to the same list.
      RecyclerView rcvClassify = rootView.findViewById(id);
      if (rcvClassify == null) {
        break missingId;
      }

      id = R.id.rcv_content;
      RecyclerView rcvContent = rootView.findViewById(id);
      if (rcvContent == null) {
        break missingId;
      }

      id = R.id.view_bg;
      // Typed as plain View, this lookup fails only on null, whatever kind of view carries
      // view_bg.
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the only check of the root's type and happens after all
      // children are found.
      return new FragmentRepiseMainChildBinding((ConstraintLayout) rootView, qmuiList, rcvClassify,
          rcvContent, viewBg);
    }
    // The exception names the id left in id, the first of the four that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
