/*
 * Binds the activity_choose_goal layout to two typed fields, a RecyclerView and a nested top bar
 * binding, plus the LinearLayout root. The inflate overloads inflate the layout and delegate to
 * bind. bind builds the binding only if both ids are found, and otherwise throws a
 * NullPointerException naming the missing one.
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

public final class ActivityChooseGoalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final BaseTopbarBlackTitleBinding topbar;

  private ActivityChooseGoalBinding(@NonNull LinearLayout rootView,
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
  public static ActivityChooseGoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater so its return value is the layout root, which bind
    // requires. The root is then added to parent by hand, so parent must exist when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_choose_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseGoalBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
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
      // The top bar is looked up last, so the nested bind runs only after rcv_list was found.
      BaseTopbarBlackTitleBinding binding_topbar = BaseTopbarBlackTitleBinding.bind(topbar);

      // Casting rootView assumes the layout's outermost view is a LinearLayout.
      return new ActivityChooseGoalBinding((LinearLayout) rootView, rcvList, binding_topbar);
    }
    // id still holds rcv_list or topbar, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
