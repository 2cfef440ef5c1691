/*
 * Binds the activity_day_mood layout, whose root LinearLayout holds a ViewPager2 and the included
 * top bar, exposed as a nested binding. The inflate overloads inflate the layout and then call
 * bind. bind resolves rcv_content before topbar and throws a NullPointerException naming the first
 * one absent.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.telrolin.tidalhealth.R;

public final class ActivityDayMoodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 rcvContent;

  @NonNull
  public final BaseTopbarBlackTitleBinding topbar;

  private ActivityDayMoodBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 rcvContent,
      @NonNull BaseTopbarBlackTitleBinding topbar) {
    this.rootView = rootView;
    this.rcvContent = rcvContent;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDayMoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDayMoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the result is always the layout root. The manual addView
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_day_mood, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDayMoodBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.rcv_content;
      // If the view with this id is not a ViewPager2, the cast throws ClassCastException rather
      // than breaking out.
      ViewPager2 rcvContent = (ViewPager2) rootView.findViewById(id);
      if (rcvContent == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }
      // Binding the included top bar here means a failure inside it propagates as its own
      // exception.
      BaseTopbarBlackTitleBinding binding_topbar = BaseTopbarBlackTitleBinding.bind(topbar);

      return new ActivityDayMoodBinding((LinearLayout) rootView, rcvContent, binding_topbar);
    }
    // getResourceName turns the integer id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
