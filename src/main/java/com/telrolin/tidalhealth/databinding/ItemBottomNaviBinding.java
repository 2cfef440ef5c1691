/*
 * Gives typed access to the icon, label and tip views of one bottom navigation item, whose root is
 * a RelativeLayout. inflate inflates the layout and calls bind; bind finds three child views and
 * builds the binding only when all are present. Otherwise it throws with the name of the first
 * missing id.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrolin.common.widget.CustomFontTextView;
import com.telrolin.tidalhealth.R;
import com.telrolin.tidalhealth.widget.btmnavi.BottomNavigationImageView;
import com.telrolin.tidalhealth.widget.btmnavi.BottomNavigationTextView;

public final class ItemBottomNaviBinding implements ViewBinding {
  /**
   * The item's RelativeLayout root, returned by getRoot so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationImageView ivBtmIcon;

  @NonNull
  public final BottomNavigationTextView tvBtmText;

  @NonNull
  public final CustomFontTextView tvBtmTip;

  private ItemBottomNaviBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationImageView ivBtmIcon, @NonNull BottomNavigationTextView tvBtmText,
      @NonNull CustomFontTextView tvBtmTip) {
    this.rootView = rootView;
    this.ivBtmIcon = ivBtmIcon;
    this.tvBtmText = tvBtmText;
    this.tvBtmTip = tvBtmTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomNaviBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomNaviBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when it is given, but the view is added to it only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_bottom_navi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomNaviBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Checks follow field order: icon, then text, then tip. A break leaves id at the view that was
    // not found.
    missingId: {
      id = R.id.iv_btm_icon;
      BottomNavigationImageView ivBtmIcon = rootView.findViewById(id);
      if (ivBtmIcon == null) {
        break missingId;
      }

      id = R.id.tv_btm_text;
      BottomNavigationTextView tvBtmText = rootView.findViewById(id);
      if (tvBtmText == null) {
        break missingId;
      }

      id = R.id.tv_btm_tip;
      CustomFontTextView tvBtmTip = rootView.findViewById(id);
      if (tvBtmTip == null) {
        break missingId;
      }

      // Needs the root to be a RelativeLayout; any other view type makes this cast throw
      // ClassCastException.
      return new ItemBottomNaviBinding((RelativeLayout) rootView, ivBtmIcon, tvBtmText, tvBtmTip);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
