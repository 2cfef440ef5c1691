/*
 * Wraps the fragment_main_content layout under a LinearLayout root. Its children are a
 * CustomHorizontalScrollView title strip, a QMUIEmptyViewCustom, a title LinearLayout and a
 * ViewPager for the content. Both inflate overloads end in bind, which resolves the four children
 * in field order and builds the holder only when every lookup succeeds. The first child that
 * cannot be found ends the search and is named in the exception.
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

import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom;
import com.telrolin.tidalhealth.R;
import com.telrolin.tidalhealth.widget.CustomHorizontalScrollView;

public final class FragmentMainContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomHorizontalScrollView csvTitle;

  @NonNull
  public final QMUIEmptyViewCustom evEmpty;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final ViewPager vpContent;

  private FragmentMainContentBinding(@NonNull LinearLayout rootView,
      @NonNull CustomHorizontalScrollView csvTitle, @NonNull QMUIEmptyViewCustom evEmpty,
      @NonNull LinearLayout llTitle, @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.csvTitle = csvTitle;
    this.evEmpty = evEmpty;
    this.llTitle = llTitle;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only to build layout params; attach stays off here so bind
    // always receives this layout's root.
    View root = inflater.inflate(R.layout.fragment_main_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.csv_title;
      // The typed lookup requires the view with csv_title to be a CustomHorizontalScrollView or a
      // subclass; otherwise the assignment throws ClassCastException.
      CustomHorizontalScrollView csvTitle = rootView.findViewById(id);
      if (csvTitle == null) {
        break missingId;
      }

      id = R.id.ev_empty;
      // The empty view comes from the app's common module and is resolved like any other child, by
      // id from the root down.
      QMUIEmptyViewCustom evEmpty = rootView.findViewById(id);
      if (evEmpty == null) {
        break missingId;
      }

      id = R.id.ll_title;
      // llTitle is looked up by id rather than taken from the root, so it is a separate
      // LinearLayout field from the one getRoot returns.
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager vpContent = rootView.findViewById(id);
      if (vpContent == null) {
        break missingId;
      }

      // Every field is non-null at this point, since each null lookup above breaks out before
      // reaching the constructor.
      return new FragmentMainContentBinding((LinearLayout) rootView, csvTitle, evEmpty, llTitle,
          vpContent);
    }
    // id still holds the last id assigned, which is the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
