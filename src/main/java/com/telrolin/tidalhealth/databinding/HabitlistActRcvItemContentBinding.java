/*
 * Gives typed access to the four child views of the habit list item layout, along with its root.
 * Callers either inflate the layout through inflate, which then calls bind, or call bind on an
 * existing root. bind checks each view before calling the private constructor, so no field of a
 * built binding is null.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.telrolin.common.widget.CustomFontTextView;
import com.telrolin.tidalhealth.R;

/**
 * 习惯列表item
 */
public final class HabitlistActRcvItemContentBinding implements ViewBinding {
  /**
   * Top view, exposed through getRoot; it is the view passed to bind, cast rather than looked up.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final QMUILinearLayout qllContent;

  @NonNull
  public final CustomFontTextView tvDesc;

  /**
   * Only bind calls this, and only with views it has already found.
   */
  private HabitlistActRcvItemContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAdd, @NonNull ImageView ivIcon,
      @NonNull QMUILinearLayout qllContent, @NonNull CustomFontTextView tvDesc) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivIcon = ivIcon;
    this.qllContent = qllContent;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HabitlistActRcvItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HabitlistActRcvItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView rather than by the inflater, and requires a non-null
    // parent when true.
    View root = inflater.inflate(R.layout.habitlist_act_rcv_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HabitlistActRcvItemContentBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Lookups run in order ivAdd, ivIcon, qllContent, tvDesc. The first null breaks out with id
    // still set to that view's id. Example: if qll_content is absent, id holds its id and tv_desc
    // is never searched for.
    missingId: {
      id = R.id.iv_add;
      AppCompatImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.qll_content;
      QMUILinearLayout qllContent = rootView.findViewById(id);
      if (qllContent == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      CustomFontTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast needs the root to be a
      // ConstraintLayout, or it throws ClassCastException.
      return new HabitlistActRcvItemContentBinding((ConstraintLayout) rootView, ivAdd, ivIcon,
          qllContent, tvDesc);
    }
    // The resource name makes the exception message name the layout id that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
