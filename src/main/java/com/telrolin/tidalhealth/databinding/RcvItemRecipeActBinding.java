/*
 * Binds the recipe list-item layout R.layout.rcv_item_recipe_act to five typed child views plus
 * its ConstraintLayout root. inflate creates the tree and delegates to bind. bind finds the icon,
 * the view named line, the float layout and the two text views in that order, and throws on the
 * first one that is absent. Only a complete set reaches the private constructor, so every public
 * field is non-null.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.telrolin.common.widget.CustomFontTextView;
import com.telrolin.tidalhealth.R;

public final class RcvItemRecipeActBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRadiusImageView ivItemIcon;

  @NonNull
  public final View line;

  @NonNull
  public final QMUIFloatLayout qflCycles;

  @NonNull
  public final TextView tvItemDesc;

  @NonNull
  public final CustomFontTextView tvItemTitle;

  private RcvItemRecipeActBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView ivItemIcon, @NonNull View line,
      @NonNull QMUIFloatLayout qflCycles, @NonNull TextView tvItemDesc,
      @NonNull CustomFontTextView tvItemTitle) {
    this.rootView = rootView;
    this.ivItemIcon = ivItemIcon;
    this.line = line;
    this.qflCycles = qflCycles;
    this.tvItemDesc = tvItemDesc;
    this.tvItemTitle = tvItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RcvItemRecipeActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so parent only supplies LayoutParams; the view is then added by
   * hand, which requires parent to be non-null whenever attachToParent is true.
   */
  @NonNull
  public static RcvItemRecipeActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rcv_item_recipe_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RcvItemRecipeActBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each null check, so breaking out leaves it holding the ID that was not
    // found, and the exception after the block depends on this.
    missingId: {
      id = R.id.iv_item_icon;
      QMUIRadiusImageView ivItemIcon = rootView.findViewById(id);
      if (ivItemIcon == null) {
        break missingId;
      }

      id = R.id.line;
      // Looked up as a plain View, so a widget of any type with this ID satisfies the binding.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.qfl_cycles;
      QMUIFloatLayout qflCycles = rootView.findViewById(id);
      if (qflCycles == null) {
        break missingId;
      }

      id = R.id.tv_item_desc;
      TextView tvItemDesc = rootView.findViewById(id);
      if (tvItemDesc == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      CustomFontTextView tvItemTitle = rootView.findViewById(id);
      if (tvItemTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout, even when
      // every child was found.
      return new RcvItemRecipeActBinding((ConstraintLayout) rootView, ivItemIcon, line, qflCycles,
          tvItemDesc, tvItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
