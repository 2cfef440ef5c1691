/*
 * Binds the views of R.layout.dialog_confirm: a LinearLayout root with two QMUIRoundButton
 * children, a content TextView and a CustomFontTextView title. The inflate overloads create the
 * tree and pass it to bind. bind looks up the four children by id and throws NullPointerException
 * naming the first one absent, so an instance only exists when every field is non-null.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telrolin.common.widget.CustomFontTextView;
import com.telrolin.tidalhealth.R;

public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton leftButton;

  @NonNull
  public final QMUIRoundButton rightButton;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final CustomFontTextView tvTitle;

  private DialogConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton leftButton, @NonNull QMUIRoundButton rightButton,
      @NonNull TextView tvContent, @NonNull CustomFontTextView tvTitle) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; the root is attached afterwards by
   * addView when attachToParent is true, so the returned binding always wraps the dialog root.
   */
  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order leftButton, rightButton, tv_content, tv_title, and id is set
      // before each one so a break leaves it pointing at the missing view.
      id = R.id.leftButton;
      QMUIRoundButton leftButton = rootView.findViewById(id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.rightButton;
      QMUIRoundButton rightButton = rootView.findViewById(id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // The assignment casts the found view, so a tv_title view that is not a CustomFontTextView
      // throws ClassCastException here rather than breaking out.
      CustomFontTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root that is not a LinearLayout
      // fails here, after the lookups.
      return new DialogConfirmBinding((LinearLayout) rootView, leftButton, rightButton, tvContent,
          tvTitle);
    }
    // Runs only after a break; the resource name of the last id tried becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
