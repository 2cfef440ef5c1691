/*
 * Binds R.layout.dialog_update_version: a FrameLayout root holding four plain TextViews for
 * cancel, content, title and update. The inflate overloads build the tree and hand it to bind.
 * bind finds each TextView by id in that order and creates the instance only when all four exist.
 * The first missing one is named in a NullPointerException.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrolin.tidalhealth.R;

public final class DialogUpdateVersionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdate;

  private DialogUpdateVersionBinding(@NonNull FrameLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvContent, @NonNull TextView tvTitle, @NonNull TextView tvUpdate) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.tvUpdate = tvUpdate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes the root's layout params during inflation; the root is attached by addView
   * when requested, so the returned binding wraps the inflated root in either case.
   */
  @NonNull
  public static DialogUpdateVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_update_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateVersionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is written before each search so that after a null result and break, it still holds the
      // id of the absent TextView.
      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = rootView.findViewById(id);
      if (tvUpdate == null) {
        break missingId;
      }

      // The FrameLayout cast of the root happens only after all four children are found, so a root
      // of another type fails here.
      return new DialogUpdateVersionBinding((FrameLayout) rootView, tvCancel, tvContent, tvTitle,
          tvUpdate);
    }
    // Only a break reaches this; the resource name of the missing id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
