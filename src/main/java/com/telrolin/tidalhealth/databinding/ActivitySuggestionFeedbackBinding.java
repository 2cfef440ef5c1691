/*
 * Binds the activity_suggestion_feedback layout, a LinearLayout root with a Button, two EditTexts,
 * an ImageView, a top bar and three TextViews. Both inflate overloads go through bind, which can
 * also wrap a root that is already inflated. bind looks the eight children up in a fixed order,
 * stops at the first one missing and throws a NullPointerException with its resource name.
 * Otherwise it builds an instance whose fields all hold non-null views.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrolin.tidalhealth.R;

public final class ActivitySuggestionFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSubmit;

  /**
   * etPhone and etSuggestion share a type, so they are told apart only by the ID each was found
   * under in bind.
   */
  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etSuggestion;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final BaseTopbarBlackTitleBinding topbar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvWechar;

  private ActivitySuggestionFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull Button btSubmit, @NonNull EditText etPhone, @NonNull EditText etSuggestion,
      @NonNull ImageView iv1, @NonNull BaseTopbarBlackTitleBinding topbar, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tvWechar) {
    this.rootView = rootView;
    this.btSubmit = btSubmit;
    this.etPhone = etPhone;
    this.etSuggestion = etSuggestion;
    this.iv1 = iv1;
    this.topbar = topbar;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvWechar = tvWechar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuggestionFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuggestionFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching by hand keeps the return value as the
    // inflated root itself, which bind needs. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_suggestion_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuggestionFeedbackBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its ID is then reported.
    int id;
    missingId: {
      id = R.id.bt_submit;
      Button btSubmit = rootView.findViewById(id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_suggestion;
      EditText etSuggestion = rootView.findViewById(id);
      if (etSuggestion == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }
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

      id = R.id.tv_wechar;
      TextView tvWechar = rootView.findViewById(id);
      if (tvWechar == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root. The arguments must follow the constructor's order,
      // since the two EditTexts or the three TextViews could otherwise be swapped without any
      // error.
      return new ActivitySuggestionFeedbackBinding((LinearLayout) rootView, btSubmit, etPhone,
          etSuggestion, iv1, binding_topbar, tv1, tv2, tvWechar);
    }
    // For example, if every view through tv2 is found but tv_wechar is not, id is R.id.tv_wechar
    // and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
