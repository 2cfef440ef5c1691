/*
 * Binds the activity_habit_list2 layout, giving typed fields for a TabLayout, a
 * QMUIEmptyViewCustom, a ViewPager2 and the nested top bar binding over a LinearLayout root. The
 * inflate overloads inflate the layout and then delegate to bind. bind checks the four ids in
 * order and builds the binding only when all are present; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom;
import com.telrolin.tidalhealth.R;

public final class ActivityHabitList2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tbClassfiy;

  @NonNull
  public final BaseTopbarBlackTitleBinding topbar;

  @NonNull
  public final QMUIEmptyViewCustom viewEmpty;

  @NonNull
  public final ViewPager2 vpContent;

  private ActivityHabitList2Binding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tbClassfiy, @NonNull BaseTopbarBlackTitleBinding topbar,
      @NonNull QMUIEmptyViewCustom viewEmpty, @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.tbClassfiy = tbClassfiy;
    this.topbar = topbar;
    this.viewEmpty = viewEmpty;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHabitList2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHabitList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than parent. parent must be
    // non-null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_habit_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHabitList2Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // For example, if tb_classfiy is missing, the break comes on the first lookup, so topbar is
    // never bound and the message names tb_classfiy.
    missingId: {
      id = R.id.tb_classfiy;
      TabLayout tbClassfiy = (TabLayout) rootView.findViewById(id);
      if (tbClassfiy == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }
      BaseTopbarBlackTitleBinding binding_topbar = BaseTopbarBlackTitleBinding.bind(topbar);

      id = R.id.view_empty;
      // The cast throws ClassCastException if the view under view_empty is not a
      // QMUIEmptyViewCustom.
      QMUIEmptyViewCustom viewEmpty = (QMUIEmptyViewCustom) rootView.findViewById(id);
      if (viewEmpty == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 vpContent = (ViewPager2) rootView.findViewById(id);
      if (vpContent == null) {
        break missingId;
      }

      // All four lookups succeeded; the cast assumes the layout root is a LinearLayout.
      return new ActivityHabitList2Binding((LinearLayout) rootView, tbClassfiy, binding_topbar,
          viewEmpty, vpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
