/*
 * Binds the habit screen layout, which holds a ViewPager2, a TabLayout, an included top bar and a
 * custom empty view under a LinearLayout root. The included top bar is found as a plain View and
 * wrapped in its own BaseTopbarBlackTitleBinding, so callers reach its children through the topbar
 * field. Lookups stop at the first absent id and throw with that id's resource name.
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

@SuppressWarnings("Deprecated")
public final class FragmentMainHabitEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 rcvContent;

  @NonNull
  public final TabLayout tbClassfiy;

  @NonNull
  public final BaseTopbarBlackTitleBinding topbar;

  @NonNull
  public final QMUIEmptyViewCustom viewEmpty;

  private FragmentMainHabitEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 rcvContent, @NonNull TabLayout tbClassfiy,
      @NonNull BaseTopbarBlackTitleBinding topbar, @NonNull QMUIEmptyViewCustom viewEmpty) {
    this.rootView = rootView;
    this.rcvContent = rcvContent;
    this.tbClassfiy = tbClassfiy;
    this.topbar = topbar;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainHabitEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainHabitEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching follows only when requested and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main_habit_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainHabitEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rcv_content;
      ViewPager2 rcvContent = rootView.findViewById(id);
      if (rcvContent == null) {
        break missingId;
      }

      id = R.id.tb_classfiy;
      TabLayout tbClassfiy = rootView.findViewById(id);
      if (tbClassfiy == null) {
        break missingId;
      }

      id = R.id.topbar;
      // The include is located by its id in this layout and held as a plain View first; its inner
      // views are resolved by the nested binding.
      View topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }
      // Exceptions from the nested bind are not caught here, so they reach the caller directly
      // rather than through the missing-id path below. This runs before view_empty is checked, so
      // a missing view_empty still throws away a top bar binding that was already built.
      BaseTopbarBlackTitleBinding binding_topbar = BaseTopbarBlackTitleBinding.bind(topbar);

      id = R.id.view_empty;
      QMUIEmptyViewCustom viewEmpty = rootView.findViewById(id);
      if (viewEmpty == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException after all
      // lookups have succeeded.
      return new FragmentMainHabitEmptyBinding((LinearLayout) rootView, rcvContent, tbClassfiy,
          binding_topbar, viewEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
