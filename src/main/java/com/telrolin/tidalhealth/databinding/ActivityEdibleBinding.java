/*
 * Binds the activity_edible layout, exposing a FrameLayout, two LinearLayouts, a ReferView, a
 * plain View and the nested top bar binding. Either inflate overload inflates the layout and calls
 * bind, which looks up the six ids in a fixed order. It constructs the binding only when every one
 * is found; otherwise a NullPointerException names the first absent id.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrolin.tidalhealth.R;
import com.telrolin.tidalhealth.widget.ReferView;

public final class ActivityEdibleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final LinearLayout llEdible;

  @NonNull
  public final LinearLayout llPeriod;

  @NonNull
  public final ReferView rvContent;

  @NonNull
  public final BaseTopbarBlackTitleBinding topbar;

  /**
   * Kept as a plain View, so no cast is applied when bind looks it up.
   */
  @NonNull
  public final View vAlpha;

  private ActivityEdibleBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flContent,
      @NonNull LinearLayout llEdible, @NonNull LinearLayout llPeriod, @NonNull ReferView rvContent,
      @NonNull BaseTopbarBlackTitleBinding topbar, @NonNull View vAlpha) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.llEdible = llEdible;
    this.llPeriod = llPeriod;
    this.rvContent = rvContent;
    this.topbar = topbar;
    this.vAlpha = vAlpha;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEdibleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEdibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Leaving the attach to the code below keeps the returned view the layout root. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_edible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEdibleBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // Lookup order fixes the reported id. When only v_alpha is absent, the first five lookups
    // succeed and the nested top bar bind runs before the break at v_alpha.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = (FrameLayout) rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.ll_edible;
      LinearLayout llEdible = (LinearLayout) rootView.findViewById(id);
      if (llEdible == null) {
        break missingId;
      }

      id = R.id.ll_period;
      LinearLayout llPeriod = (LinearLayout) rootView.findViewById(id);
      if (llPeriod == null) {
        break missingId;
      }

      id = R.id.rv_content;
      ReferView rvContent = (ReferView) rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }
      // Any exception from the nested bind skips the v_alpha check.
      BaseTopbarBlackTitleBinding binding_topbar = BaseTopbarBlackTitleBinding.bind(topbar);

      id = R.id.v_alpha;
      View vAlpha = rootView.findViewById(id);
      if (vAlpha == null) {
        break missingId;
      }

      return new ActivityEdibleBinding((LinearLayout) rootView, flContent, llEdible, llPeriod,
          rvContent, binding_topbar, vAlpha);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
