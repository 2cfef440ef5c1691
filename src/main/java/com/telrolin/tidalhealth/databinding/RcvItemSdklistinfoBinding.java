/*
 * Binds R.layout.rcv_item_sdklistinfo, whose root is a LinearLayout holding four
 * CustomFontTextView children. inflate produces the view tree and hands it to bind. bind looks up
 * the goal, permission, title and url views in that order and throws NullPointerException naming
 * the first absent ID. The private constructor runs only when all four exist, so every public
 * field is non-null.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrolin.common.widget.CustomFontTextView;
import com.telrolin.tidalhealth.R;

public final class RcvItemSdklistinfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView tvGoal;

  @NonNull
  public final CustomFontTextView tvPermission;

  @NonNull
  public final CustomFontTextView tvTitle;

  @NonNull
  public final CustomFontTextView tvUrl;

  private RcvItemSdklistinfoBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView tvGoal, @NonNull CustomFontTextView tvPermission,
      @NonNull CustomFontTextView tvTitle, @NonNull CustomFontTextView tvUrl) {
    this.rootView = rootView;
    this.tvGoal = tvGoal;
    this.tvPermission = tvPermission;
    this.tvTitle = tvTitle;
    this.tvUrl = tvUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RcvItemSdklistinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the view is inflated detached and then
   * added with parent.addView.
   */
  @NonNull
  public static RcvItemSdklistinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rcv_item_sdklistinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RcvItemSdklistinfoBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block leaves id set to the lookup that just failed, which the code after
    // the block turns into a readable resource name.
    missingId: {
      id = R.id.tv_goal;
      CustomFontTextView tvGoal = rootView.findViewById(id);
      if (tvGoal == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      CustomFontTextView tvPermission = rootView.findViewById(id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomFontTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_url;
      CustomFontTextView tvUrl = rootView.findViewById(id);
      if (tvUrl == null) {
        break missingId;
      }

      // The root is cast only after all children are found, and a root that is not a LinearLayout
      // throws ClassCastException here.
      return new RcvItemSdklistinfoBinding((LinearLayout) rootView, tvGoal, tvPermission, tvTitle,
          tvUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
