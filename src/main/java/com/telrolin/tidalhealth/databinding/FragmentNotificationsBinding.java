/*
 * Finds the views of the fragment_notifications layout and exposes them as typed final fields on a
 * ConstraintLayout-rooted binding. inflate creates the tree detached, attaches it to a parent only
 * when asked, and passes it to bind. bind looks up each required view by id and aborts with the
 * first missing one's resource name. It never yields a partly filled binding.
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
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.telrolin.tidalhealth.R;
import com.telrolin.tidalhealth.widget.RoundShadowConstraintLayout;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTopCover;

  @NonNull
  public final ImageView ivUserHead;

  /**
   * Three group list views are held under distinct ids, so each must be present separately for
   * bind to succeed.
   */
  @NonNull
  public final QMUIGroupListView mGroupListView;

  @NonNull
  public final QMUIGroupListView mGroupListView2;

  @NonNull
  public final QMUIGroupListView mGroupListView3;

  @NonNull
  public final QMUILinearLayout qllList;

  @NonNull
  public final RoundShadowConstraintLayout rscl;

  @NonNull
  public final TextView tvUserDesc;

  @NonNull
  public final TextView tvUserName;

  private FragmentNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTopCover, @NonNull ImageView ivUserHead,
      @NonNull QMUIGroupListView mGroupListView, @NonNull QMUIGroupListView mGroupListView2,
      @NonNull QMUIGroupListView mGroupListView3, @NonNull QMUILinearLayout qllList,
      @NonNull RoundShadowConstraintLayout rscl, @NonNull TextView tvUserDesc,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivTopCover = ivTopCover;
    this.ivUserHead = ivUserHead;
    this.mGroupListView = mGroupListView;
    this.mGroupListView2 = mGroupListView2;
    this.mGroupListView3 = mGroupListView3;
    this.qllList = qllList;
    this.rscl = rscl;
    this.tvUserDesc = tvUserDesc;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params for the root, while attaching is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // Tracks the id being searched, so the throw after the block can name the first missing view.
    int id;
    // Breaking out of this block is the only route to the throw, and finishing every lookup
    // reaches the return instead.
    missingId: {
      id = R.id.iv_top_cover;
      ImageView ivTopCover = rootView.findViewById(R.id.iv_top_cover);
      if (ivTopCover == null) {
        break missingId;
      }

      id = R.id.iv_user_head;
      ImageView ivUserHead = rootView.findViewById(R.id.iv_user_head);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.mGroupListView;
      QMUIGroupListView mGroupListView = rootView.findViewById(R.id.mGroupListView);
      if (mGroupListView == null) {
        break missingId;
      }

      id = R.id.mGroupListView2;
      QMUIGroupListView mGroupListView2 = rootView.findViewById(R.id.mGroupListView2);
      if (mGroupListView2 == null) {
        break missingId;
      }

      id = R.id.mGroupListView3;
      QMUIGroupListView mGroupListView3 = rootView.findViewById(R.id.mGroupListView3);
      if (mGroupListView3 == null) {
        break missingId;
      }

      id = R.id.qll_list;
      QMUILinearLayout qllList = rootView.findViewById(R.id.qll_list);
      if (qllList == null) {
        break missingId;
      }

      id = R.id.rscl;
      RoundShadowConstraintLayout rscl = rootView.findViewById(R.id.rscl);
      if (rscl == null) {
        break missingId;
      }

      id = R.id.tv_user_desc;
      TextView tvUserDesc = rootView.findViewById(R.id.tv_user_desc);
      if (tvUserDesc == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = rootView.findViewById(R.id.tv_user_name);
      if (tvUserName == null) {
        break missingId;
      }

      // Constructor arguments follow the parameter order exactly, so the three group lists must
      // not be swapped.
      return new FragmentNotificationsBinding((ConstraintLayout) rootView, ivTopCover, ivUserHead,
          mGroupListView, mGroupListView2, mGroupListView3, qllList, rscl, tvUserDesc, tvUserName);
    }
    // If mGroupListView2 is missing, id is R.id.mGroupListView2 at the break, and its qualified
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
