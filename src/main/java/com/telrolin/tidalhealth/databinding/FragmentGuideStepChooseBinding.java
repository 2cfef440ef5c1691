/*
 * Holds typed references to the views of the fragment_guide_step_choose layout, with the included
 * top bar exposed through its own binding. inflate inflates the layout and hands its root to bind,
 * and bind also works on a root inflated elsewhere. Each required view is looked up in a fixed
 * order, and the first missing one ends the lookup with an exception naming it. The root must be a
 * LinearLayout because bind casts it.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrolin.tidalhealth.R;

public final class FragmentGuideStepChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout rlContent;

  /**
   * Binding of the included top bar, created in bind from the view found under the topbar id.
   */
  @NonNull
  public final BaseTopbarBlackTitleBinding topbar;

  @NonNull
  public final TextView tvAfter;

  @NonNull
  public final TextView tvBefore;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  private FragmentGuideStepChooseBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ll,
      @NonNull LinearLayout llContent, @NonNull RelativeLayout rlContent,
      @NonNull BaseTopbarBlackTitleBinding topbar, @NonNull TextView tvAfter,
      @NonNull TextView tvBefore, @NonNull TextView tvCreate, @NonNull TextView tvHint,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ll = ll;
    this.llContent = llContent;
    this.rlContent = rlContent;
    this.topbar = topbar;
    this.tvAfter = tvAfter;
    this.tvBefore = tvBefore;
    this.tvCreate = tvCreate;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideStepChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no container layout params until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideStepChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView rather than the inflater keeps the return value the layout root,
    // which bind needs.
    View root = inflater.inflate(R.layout.fragment_guide_step_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideStepChooseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      // The include is looked up as a plain View and handed whole to the top bar binding, which
      // exposes its children.
      id = R.id.topbar;
      View topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }
      BaseTopbarBlackTitleBinding binding_topbar = BaseTopbarBlackTitleBinding.bind(topbar);

      // Example: if tv_after is missing, the top bar binding has already been built. id is then
      // set to R.id.tv_after and the block is left before tv_before is searched.
      id = R.id.tv_after;
      TextView tvAfter = rootView.findViewById(id);
      if (tvAfter == null) {
        break missingId;
      }

      id = R.id.tv_before;
      TextView tvBefore = rootView.findViewById(id);
      if (tvBefore == null) {
        break missingId;
      }

      id = R.id.tv_create;
      TextView tvCreate = rootView.findViewById(id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout. Any other root type throws a
      // ClassCastException here even though every view was found.
      return new FragmentGuideStepChooseBinding((LinearLayout) rootView, ll, llContent, rlContent,
          binding_topbar, tvAfter, tvBefore, tvCreate, tvHint, tvTitle);
    }
    // Reached only by a break, so id always names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
