/*
 * Exposes the ViewPager of the fragment_main_habit layout, under a LinearLayout root, as
 * vpContent. Both inflate overloads end in bind, which resolves the pager by id and returns the
 * holder, or throws if the layout lacks it.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.telrolin.tidalhealth.R;

public final class FragmentMainHabitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager vpContent;

  private FragmentMainHabitBinding(@NonNull LinearLayout rootView, @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainHabitBinding inflate(@NonNull LayoutInflater inflater) {
    // This call passes a null parent and false, so the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainHabitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_habit, parent, false);
    if (attachToParent) {
      // The parent is dereferenced only in this branch; it may be null when attachToParent is
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainHabitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vp_content;
      // The vp_content id also appears in another layout, but the search covers only this root and
      // its descendants.
      ViewPager vpContent = rootView.findViewById(id);
      if (vpContent == null) {
        break missingId;
      }

      return new FragmentMainHabitBinding((LinearLayout) rootView, vpContent);
    }
    // This path is taken only when the pager lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
