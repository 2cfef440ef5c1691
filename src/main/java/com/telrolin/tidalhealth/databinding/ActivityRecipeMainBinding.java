/*
 * Inflates the recipe-main layout and resolves two TabLayouts, a top bar, a search text view and a
 * ViewPager below a LinearLayout root. bind looks them up in the order tb_classfiy,
 * tb_classfiy_child, topbar, tv_topbar_search, vp_content. The first absent one ends the search
 * with a NullPointerException naming it. Both inflate overloads hand the inflated root to bind.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telrolin.tidalhealth.R;

public final class ActivityRecipeMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tbClassfiy;

  @NonNull
  public final TabLayout tbClassfiyChild;

  @NonNull
  public final LinearLayout topbar;

  @NonNull
  public final TextView tvTopbarSearch;

  @NonNull
  public final ViewPager vpContent;

  private ActivityRecipeMainBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tbClassfiy,
      @NonNull TabLayout tbClassfiyChild, @NonNull LinearLayout topbar,
      @NonNull TextView tvTopbarSearch, @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.tbClassfiy = tbClassfiy;
    this.tbClassfiyChild = tbClassfiyChild;
    this.topbar = topbar;
    this.tvTopbarSearch = tvTopbarSearch;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecipeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; attachment happens through addView only when attachToParent is
   * true, and that requires a non-null parent.
   */
  @NonNull
  public static ActivityRecipeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_recipe_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecipeMainBinding bind(@NonNull View rootView) {
    // Tracks the ID being searched so the exception can report the first one not found.
    int id;
    missingId: {
      id = R.id.tb_classfiy;
      TabLayout tbClassfiy = rootView.findViewById(id);
      if (tbClassfiy == null) {
        break missingId;
      }

      id = R.id.tb_classfiy_child;
      TabLayout tbClassfiyChild = rootView.findViewById(id);
      if (tbClassfiyChild == null) {
        break missingId;
      }

      // topbar must be a LinearLayout in the layout. The generic findViewById result is cast on
      // assignment, so any other view class under this ID fails with ClassCastException.
      id = R.id.topbar;
      LinearLayout topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tv_topbar_search;
      TextView tvTopbarSearch = rootView.findViewById(id);
      if (tvTopbarSearch == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager vpContent = rootView.findViewById(id);
      if (vpContent == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new ActivityRecipeMainBinding((LinearLayout) rootView, tbClassfiy, tbClassfiyChild,
          topbar, tvTopbarSearch, vpContent);
    }
    // For example, with only tv_topbar_search absent, id still holds R.id.tv_topbar_search and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
