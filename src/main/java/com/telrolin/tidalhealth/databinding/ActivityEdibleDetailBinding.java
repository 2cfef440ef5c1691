/*
 * Inflates the edible-detail layout and resolves its nine child views once, so callers read them
 * as final fields instead of repeating lookups. Both inflate overloads lead into bind. bind looks
 * up each child ID in a fixed order and either builds the instance or throws, naming the first ID
 * it could not find. The root is held as a CoordinatorLayout, so the layout's top element must be
 * of that type or the cast in bind fails.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom;
import com.telrolin.tidalhealth.R;
import com.telrolin.tidalhealth.widget.RoundShadowConstraintLayout;

/**
 * Instances come only from bind because the constructor is private, so every public field is
 * non-null once construction succeeds.
 */
public final class ActivityEdibleDetailBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the ViewBinding return type to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final AppBarLayout llHead;

  @NonNull
  public final QMUIEmptyViewCustom qevcView;

  @NonNull
  public final RoundShadowConstraintLayout rscl;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvAlias;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  private ActivityEdibleDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivImage, @NonNull AppBarLayout llHead,
      @NonNull QMUIEmptyViewCustom qevcView, @NonNull RoundShadowConstraintLayout rscl,
      @NonNull RecyclerView rvContent, @NonNull TextView tvAlias, @NonNull TextView tvName,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivImage = ivImage;
    this.llHead = llHead;
    this.qevcView = qevcView;
    this.rscl = rscl;
    this.rvContent = rvContent;
    this.tvAlias = tvAlias;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a root with no parent, which the caller must attach itself, for example by passing
   * getRoot() to setContentView.
   */
  @NonNull
  public static ActivityEdibleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets LayoutInflater create layout params that suit it even without attaching.
   * With attachToParent true, parent must be non-null because addView is then called on it
   * directly.
   */
  @NonNull
  public static ActivityEdibleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater never attaches. Attachment is done below with addView, so
    // both cases share one code path.
    View root = inflater.inflate(R.layout.activity_edible_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be an inflated activity_edible_detail tree or an equivalent one; findViewById
   * searches it and all its descendants.
   */
  @NonNull
  public static ActivityEdibleDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so a break leaves id holding the first ID not found.
    // The checks run from iv_back through tv_title.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ll_head;
      AppBarLayout llHead = rootView.findViewById(id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.qevc_view;
      QMUIEmptyViewCustom qevcView = rootView.findViewById(id);
      if (qevcView == null) {
        break missingId;
      }

      id = R.id.rscl;
      RoundShadowConstraintLayout rscl = rootView.findViewById(id);
      if (rscl == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tv_alias;
      TextView tvAlias = rootView.findViewById(id);
      if (tvAlias == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null. The cast throws ClassCastException
      // if the root is not a CoordinatorLayout.
      return new ActivityEdibleDetailBinding((CoordinatorLayout) rootView, ivBack, ivImage, llHead,
          qevcView, rscl, rvContent, tvAlias, tvName, tvTitle);
    }
    // getResourceName turns the int ID into its full resource name. For example, an absent
    // tv_alias gives a message ending in id/tv_alias.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
