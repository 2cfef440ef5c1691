/*
 * Binds the views of the activity_eat_main layout. inflate builds the layout and passes its root
 * to bind, which looks up each of the eight required views by id and keeps them in final fields.
 * The root must be a CoordinatorLayout, since bind casts it. If any id is not found, bind throws
 * an exception naming the missing resource, so every field of a built binding is non-null.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.telrolin.tidalhealth.R;

public final class ActivityEatMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ImageView ivBgBack;

  @NonNull
  public final RecyclerView rcvClassify;

  @NonNull
  public final TabLayout tbClassfiy;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView tvBgSearch;

  @NonNull
  public final TextView tvTopbarSearch;

  @NonNull
  public final ViewPager vpContent;

  /**
   * Private, so instances come only from bind, which has found each view first.
   */
  private ActivityEatMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull ImageView ivBgBack,
      @NonNull RecyclerView rcvClassify, @NonNull TabLayout tbClassfiy,
      @NonNull LinearLayout toolbar, @NonNull TextView tvBgSearch, @NonNull TextView tvTopbarSearch,
      @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.ivBgBack = ivBgBack;
    this.rcvClassify = rcvClassify;
    this.tbClassfiy = tbClassfiy;
    this.toolbar = toolbar;
    this.tvBgSearch = tvBgSearch;
    this.tvTopbarSearch = tvTopbarSearch;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEatMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEatMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root by hand, so bind always receives the
    // layout's own root rather than the parent; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_eat_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEatMainBinding bind(@NonNull View rootView) {
    // Holds the last id looked up, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below; success returns from
    // inside it.
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = rootView.findViewById(id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.iv_bg_back;
      ImageView ivBgBack = rootView.findViewById(id);
      if (ivBgBack == null) {
        break missingId;
      }

      id = R.id.rcv_classify;
      RecyclerView rcvClassify = rootView.findViewById(id);
      if (rcvClassify == null) {
        break missingId;
      }

      id = R.id.tb_classfiy;
      TabLayout tbClassfiy = rootView.findViewById(id);
      if (tbClassfiy == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_bg_search;
      TextView tvBgSearch = rootView.findViewById(id);
      if (tvBgSearch == null) {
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

      // A root that is not a CoordinatorLayout fails this cast with a ClassCastException.
      return new ActivityEatMainBinding((CoordinatorLayout) rootView, appbarLayout, ivBgBack,
          rcvClassify, tbClassfiy, toolbar, tvBgSearch, tvTopbarSearch, vpContent);
    }
    // Gives the full resource name, such as one ending in id/vp_content, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
