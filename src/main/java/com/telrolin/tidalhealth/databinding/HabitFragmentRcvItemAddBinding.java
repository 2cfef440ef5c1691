/*
 * Binds the two child views of the habit_fragment_rcv_item_add layout, an image and a text view,
 * under a LinearLayout root. inflate inflates without attaching, optionally adds the root to a
 * parent, and calls bind. bind throws, naming the missing id, if either child is absent.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.telrolin.tidalhealth.R;

public final class HabitFragmentRcvItemAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final TextView tvBottomDesc;

  private HabitFragmentRcvItemAddBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivAdd, @NonNull TextView tvBottomDesc) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.tvBottomDesc = tvBottomDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HabitFragmentRcvItemAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HabitFragmentRcvItemAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.habit_fragment_rcv_item_add, parent, false);
    // A null parent with this flag set makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HabitFragmentRcvItemAddBinding bind(@NonNull View rootView) {
    int id;
    // Exits to the throw at the first failed lookup, with id naming the view that was not found.
    missingId: {
      id = R.id.iv_add;
      AppCompatImageView ivAdd = rootView.findViewById(R.id.iv_add);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.tv_bottom_desc;
      TextView tvBottomDesc = rootView.findViewById(R.id.tv_bottom_desc);
      if (tvBottomDesc == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or ClassCastException is thrown.
      return new HabitFragmentRcvItemAddBinding((LinearLayout) rootView, ivAdd, tvBottomDesc);
    }
    // For example, if tv_bottom_desc is absent, id remains R.id.tv_bottom_desc, and its resource
    // name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
