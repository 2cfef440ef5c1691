/*
 * Binds the activity_set_period layout, a ConstraintLayout root holding a RelativeLayout, two
 * RoundShadowConstraintLayout containers, a top bar, four TextViews and a background View. Both
 * inflate overloads inflate that layout and pass it to bind, which may also be given a root
 * inflated elsewhere. bind resolves the nine children one at a time in a fixed order. The first
 * null lookup ends the search and its resource name goes into a NullPointerException, so an
 * instance exists only when every child is present.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrolin.tidalhealth.R;
import com.telrolin.tidalhealth.widget.RoundShadowConstraintLayout;

public final class ActivitySetPeriodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are public and final, so they are fixed at construction. Rebinding a root means calling
   * bind again and getting a new instance.
   */
  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final RoundShadowConstraintLayout rsclCycleLength;

  @NonNull
  public final RoundShadowConstraintLayout rsclPeriodLength;

  @NonNull
  public final BaseTopbarBlackTitleBinding topbar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvCycleLength;

  @NonNull
  public final TextView tvPeriodLength;

  @NonNull
  public final View vBg;

  private ActivitySetPeriodBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout rl1, @NonNull RoundShadowConstraintLayout rsclCycleLength,
      @NonNull RoundShadowConstraintLayout rsclPeriodLength,
      @NonNull BaseTopbarBlackTitleBinding topbar, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tvCycleLength, @NonNull TextView tvPeriodLength, @NonNull View vBg) {
    this.rootView = rootView;
    this.rl1 = rl1;
    this.rsclCycleLength = rsclCycleLength;
    this.rsclPeriodLength = rsclPeriodLength;
    this.topbar = topbar;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvCycleLength = tvCycleLength;
    this.tvPeriodLength = tvPeriodLength;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from the parent without
    // attaching it. addView below attaches it only on request, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_set_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPeriodBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its ID is then reported.
    int id;
    missingId: {
      id = R.id.rl1;
      RelativeLayout rl1 = rootView.findViewById(id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.rscl_cycle_length;
      RoundShadowConstraintLayout rsclCycleLength = rootView.findViewById(id);
      if (rsclCycleLength == null) {
        break missingId;
      }

      id = R.id.rscl_period_length;
      RoundShadowConstraintLayout rsclPeriodLength = rootView.findViewById(id);
      if (rsclPeriodLength == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }
      // The topbar field holds this nested binding rather than the raw View, so callers reach the
      // top bar's children through it.
      BaseTopbarBlackTitleBinding binding_topbar = BaseTopbarBlackTitleBinding.bind(topbar);

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_cycle_length;
      TextView tvCycleLength = rootView.findViewById(id);
      if (tvCycleLength == null) {
        break missingId;
      }

      id = R.id.tv_period_length;
      TextView tvPeriodLength = rootView.findViewById(id);
      if (tvPeriodLength == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = rootView.findViewById(id);
      if (vBg == null) {
        break missingId;
      }

      // The two containers share a type, as do the four TextViews, so the argument order here must
      // follow the constructor exactly. A swap still compiles but binds the wrong views.
      return new ActivitySetPeriodBinding((ConstraintLayout) rootView, rl1, rsclCycleLength,
          rsclPeriodLength, binding_topbar, tv1, tv2, tvCycleLength, tvPeriodLength, vBg);
    }
    // id still names the failed lookup. If rl1 through tv2 were found but tv_cycle_length was not,
    // the message carries the resource name of tv_cycle_length.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
