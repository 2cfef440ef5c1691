/*
 * Binds the R.layout.dialog_guide_home_period tree: a ConstraintLayout root holding a
 * QMUIRoundButton, an ImageView, a LinearLayout, a description TextView and a CustomFontTextView
 * title. Either inflate overload builds the tree and forwards it to bind. bind searches for the
 * five children in a fixed order. It creates the instance only when all five are found; otherwise
 * it throws, naming the first one absent.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telrolin.common.widget.CustomFontTextView;
import com.telrolin.tidalhealth.R;

public final class DialogGuideHomePeriodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRoundButton btnCommit;

  @NonNull
  public final ImageView ivContent;

  /**
   * A LinearLayout found by the ll_content id; unlike the root it is a child inside the
   * ConstraintLayout.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final CustomFontTextView tvTitle;

  private DialogGuideHomePeriodBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRoundButton btnCommit, @NonNull ImageView ivContent,
      @NonNull LinearLayout llContent, @NonNull TextView tvDesc,
      @NonNull CustomFontTextView tvTitle) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.ivContent = ivContent;
    this.llContent = llContent;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuideHomePeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent without attaching gives the root parent-appropriate layout params
   * while keeping the returned view the dialog root; addView then attaches it on request.
   */
  @NonNull
  public static DialogGuideHomePeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_guide_home_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideHomePeriodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before each search keeps it equal to the view being looked for, so if
      // iv_content is absent the break leaves id at R.id.iv_content.
      id = R.id.btn_commit;
      QMUIRoundButton btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = rootView.findViewById(id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.ll_content;
      // The found view is cast to LinearLayout on assignment, so a view of another type under
      // ll_content throws ClassCastException instead of the missing-id exception.
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomFontTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root happens only here, after every child lookup has
      // succeeded.
      return new DialogGuideHomePeriodBinding((ConstraintLayout) rootView, btnCommit, ivContent,
          llContent, tvDesc, tvTitle);
    }
    // Only a break reaches this point; the id's resource name is appended to the message so the
    // absent view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
