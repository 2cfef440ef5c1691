/*
 * Binds R.layout.dialog_permission_confirm: a LinearLayout root with left and right buttons typed
 * as plain TextView, two content TextViews and a CustomFontTextView title. The inflate overloads
 * build the tree and pass it to bind. bind looks up all five children in order and constructs the
 * instance only when every one is found. A missing child raises NullPointerException with its
 * resource name.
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

import com.telrolin.common.widget.CustomFontTextView;
import com.telrolin.tidalhealth.R;

public final class DialogPermissionConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView rather than a button class, so any view extending TextView under the
   * leftButton id can be bound.
   */
  @NonNull
  public final TextView leftButton;

  @NonNull
  public final TextView rightButton;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final CustomFontTextView tvTitle;

  private DialogPermissionConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView leftButton, @NonNull TextView rightButton, @NonNull TextView tvContent,
      @NonNull TextView tvContent2, @NonNull CustomFontTextView tvTitle) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.tvContent = tvContent;
    this.tvContent2 = tvContent2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater sees parent only for layout params; addView attaches the root afterwards when
   * asked, so the returned binding always wraps the inflated root.
   */
  @NonNull
  public static DialogPermissionConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_permission_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionConfirmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before every findViewById so a break leaves it on the first id whose view is
      // absent; searches run leftButton, rightButton, tv_content, tv_content2, tv_title.
      id = R.id.leftButton;
      TextView leftButton = rootView.findViewById(id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.rightButton;
      TextView rightButton = rootView.findViewById(id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content2;
      TextView tvContent2 = rootView.findViewById(id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // Assigning to CustomFontTextView casts the result, so a tv_title view of another type
      // throws ClassCastException instead of breaking out.
      CustomFontTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five lookups pass.
      return new DialogPermissionConfirmBinding((LinearLayout) rootView, leftButton, rightButton,
          tvContent, tvContent2, tvTitle);
    }
    // Only a break leads here; the missing id's resource name becomes part of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
