/*
 * Binds the activity_search layout, whose LinearLayout root holds one required child: a top bar
 * wrapped in its own BaseTopbarSearchTitleBinding. The inflate overloads end in bind, which fails
 * with a NullPointerException naming topbar if that child is absent.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrolin.tidalhealth.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseTopbarSearchTitleBinding topbar;

  private ActivitySearchBinding(@NonNull LinearLayout rootView,
      @NonNull BaseTopbarSearchTitleBinding topbar) {
    this.rootView = rootView;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only borrows layout params from parent. Attaching
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // With a single required child, the lookup is checked inline instead of with a labeled block,
    // and the error names R.id.topbar directly.
    View topbar = rootView.findViewById(R.id.topbar);
    if (topbar == null) {
      String missingId =  rootView.getResources().getResourceName(R.id.topbar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    BaseTopbarSearchTitleBinding binding_topbar = BaseTopbarSearchTitleBinding.bind(topbar);

    return new ActivitySearchBinding((LinearLayout) rootView,
            binding_topbar);

  }
}
