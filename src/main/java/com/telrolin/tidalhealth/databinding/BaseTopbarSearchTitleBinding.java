/*
 * Inflates the search top bar layout and resolves an EditText, a clear icon and a right text view
 * below a ConstraintLayout root. clRoot is taken from the root rather than searched for, so it is
 * the same view as getRoot. bind checks et_topbar_search, then iv_topbar_clear, then
 * tv_topbar_right, and throws with the first absent ID's name.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrolin.tidalhealth.R;

public final class BaseTopbarSearchTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * Typed as EditText, so the view under et_topbar_search must be an EditText or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final EditText etTopbarSearch;

  @NonNull
  public final ImageView ivTopbarClear;

  @NonNull
  public final TextView tvTopbarRight;

  private BaseTopbarSearchTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull EditText etTopbarSearch,
      @NonNull ImageView ivTopbarClear, @NonNull TextView tvTopbarRight) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.etTopbarSearch = etTopbarSearch;
    this.ivTopbarClear = ivTopbarClear;
    this.tvTopbarRight = tvTopbarRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseTopbarSearchTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater; with attachToParent true it must be
   * non-null for addView.
   */
  @NonNull
  public static BaseTopbarSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_topbar_search_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseTopbarSearchTitleBinding bind(@NonNull View rootView) {
    // Records the ID under test so the exception reports the first view not found.
    int id;
    missingId: {
      // The root doubles as clRoot; a root that is not a ConstraintLayout fails here before any
      // search.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.et_topbar_search;
      EditText etTopbarSearch = rootView.findViewById(id);
      if (etTopbarSearch == null) {
        break missingId;
      }

      id = R.id.iv_topbar_clear;
      ImageView ivTopbarClear = rootView.findViewById(id);
      if (ivTopbarClear == null) {
        break missingId;
      }

      id = R.id.tv_topbar_right;
      TextView tvTopbarRight = rootView.findViewById(id);
      if (tvTopbarRight == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded.
      return new BaseTopbarSearchTitleBinding((ConstraintLayout) rootView, clRoot, etTopbarSearch,
          ivTopbarClear, tvTopbarRight);
    }
    // Builds the message from the resource name, for example one ending in id/iv_topbar_clear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
