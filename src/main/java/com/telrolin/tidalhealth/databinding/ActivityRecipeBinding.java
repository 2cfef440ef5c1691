/*
 * Binds the activity_recipe layout, whose ConstraintLayout root holds a
 * CustomHorizontalScrollView, a LinearLayout, a QMUIEmptyViewCustom, a top bar, a plain View and a
 * ViewPager. Both inflate overloads pass through bind, which resolves the six children in a fixed
 * order and wraps the top-bar child in its own binding before building the instance. If a lookup
 * returns null, bind stops at that child and throws a NullPointerException naming its resource. A
 * missing child later in the order is not reported while an earlier one is also absent.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom;
import com.telrolin.tidalhealth.R;
import com.telrolin.tidalhealth.widget.CustomHorizontalScrollView;

public final class ActivityRecipeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomHorizontalScrollView csvPeriod;

  @NonNull
  public final LinearLayout llPeriod;

  @NonNull
  public final QMUIEmptyViewCustom qmEmpty;

  @NonNull
  public final BaseTopbarBlackTitleBinding topbar;

  @NonNull
  public final View vAlpha;

  @NonNull
  public final ViewPager vpContent;

  private ActivityRecipeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomHorizontalScrollView csvPeriod, @NonNull LinearLayout llPeriod,
      @NonNull QMUIEmptyViewCustom qmEmpty, @NonNull BaseTopbarBlackTitleBinding topbar,
      @NonNull View vAlpha, @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.csvPeriod = csvPeriod;
    this.llPeriod = llPeriod;
    this.qmEmpty = qmEmpty;
    this.topbar = topbar;
    this.vAlpha = vAlpha;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater take layout params from it
    // without adding the view. The explicit addView below attaches the view only when asked to.
    View root = inflater.inflate(R.layout.activity_recipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecipeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its ID is then reported.
    int id;
    missingId: {
      id = R.id.csv_period;
      CustomHorizontalScrollView csvPeriod = rootView.findViewById(id);
      if (csvPeriod == null) {
        break missingId;
      }

      id = R.id.ll_period;
      LinearLayout llPeriod = rootView.findViewById(id);
      if (llPeriod == null) {
        break missingId;
      }

      id = R.id.qm_empty;
      QMUIEmptyViewCustom qmEmpty = rootView.findViewById(id);
      if (qmEmpty == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }
      // The top bar is found as a plain View and handed to its own binding class. Callers reach it
      // through the topbar field, not as a raw View.
      BaseTopbarBlackTitleBinding binding_topbar = BaseTopbarBlackTitleBinding.bind(topbar);

      id = R.id.v_alpha;
      View vAlpha = rootView.findViewById(id);
      if (vAlpha == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager vpContent = rootView.findViewById(id);
      if (vpContent == null) {
        break missingId;
      }

      return new ActivityRecipeBinding((ConstraintLayout) rootView, csvPeriod, llPeriod, qmEmpty,
          binding_topbar, vAlpha, vpContent);
    }
    // At this point id still holds the ID of the child that failed. For example, if csv_period and
    // ll_period were found but qm_empty was not, id is R.id.qm_empty and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
