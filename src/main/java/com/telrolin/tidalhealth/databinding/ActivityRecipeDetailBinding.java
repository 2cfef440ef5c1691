/*
 * Inflates the recipe-detail layout and resolves eleven child views under a CoordinatorLayout root
 * into final fields for the screen to fill. Every inflate overload ends in bind, which searches
 * the tree in a fixed order from cl_title to tv_title. The search stops at the first absent ID and
 * throws with its resource name. Because every field is checked before construction, code holding
 * an instance can use any view without null checks.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom;
import com.telrolin.tidalhealth.R;
import com.telrolin.tidalhealth.widget.RoundShadowConstraintLayout;

/**
 * Instances come only from bind; the private constructor just stores the references.
 */
public final class ActivityRecipeDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as CoordinatorLayout rather than plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivIcon;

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
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters are stored as given, so their order must match the argument list in bind.
   */
  private ActivityRecipeDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull ImageView ivBack, @NonNull ImageView ivIcon,
      @NonNull ImageView ivImage, @NonNull AppBarLayout llHead,
      @NonNull QMUIEmptyViewCustom qevcView, @NonNull RoundShadowConstraintLayout rscl,
      @NonNull RecyclerView rvContent, @NonNull TextView tvDesc, @NonNull TextView tvName,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.ivBack = ivBack;
    this.ivIcon = ivIcon;
    this.ivImage = ivImage;
    this.llHead = llHead;
    this.qevcView = qevcView;
    this.rscl = rscl;
    this.rvContent = rvContent;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root's layout params to whatever attaches it later.
   */
  @NonNull
  public static ActivityRecipeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only so it can build suitable layout params. With
   * attachToParent true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityRecipeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_recipe_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecipeDetailBinding bind(@NonNull View rootView) {
    // Shared by all eleven lookups and overwritten each time, so after a break it points at the
    // one that failed.
    int id;
    // A break from any check skips construction and falls through to the exception below.
    missingId: {
      id = R.id.cl_title;
      ConstraintLayout clTitle = rootView.findViewById(id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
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

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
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

      // Reached only after all eleven lookups return non-null. The root itself is cast, so a root
      // that is not a CoordinatorLayout fails with ClassCastException.
      return new ActivityRecipeDetailBinding((CoordinatorLayout) rootView, clTitle, ivBack, ivIcon,
          ivImage, llHead, qevcView, rscl, rvContent, tvDesc, tvName, tvTitle);
    }
    // If iv_icon is absent, the checks stop after cl_title and iv_back, id equals R.id.iv_icon,
    // and its full name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
