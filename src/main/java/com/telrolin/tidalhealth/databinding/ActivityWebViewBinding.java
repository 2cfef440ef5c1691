/*
 * Inflates the web-view screen layout and exposes ten views under a ConstraintLayout root as final
 * fields. clContent is not looked up like the others: bind takes it from the root itself, so
 * clContent and getRoot return the same object. The other nine views are searched in a fixed order
 * from fl_content to web_content. The first absent ID produces a NullPointerException carrying its
 * resource name.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom;
import com.telrolin.tidalhealth.R;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView, set from the root cast in bind rather than from a findViewById
   * lookup.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FrameLayout flVideoContainer;

  @NonNull
  public final ImageView ivTopbarBack;

  @NonNull
  public final ImageView ivTopbarClose;

  @NonNull
  public final QMUIEmptyViewCustom pageError;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final ConstraintLayout topbar;

  @NonNull
  public final TextView tvTopbarTitle;

  @NonNull
  public final WebView webContent;

  private ActivityWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull FrameLayout flContent,
      @NonNull FrameLayout flVideoContainer, @NonNull ImageView ivTopbarBack,
      @NonNull ImageView ivTopbarClose, @NonNull QMUIEmptyViewCustom pageError,
      @NonNull ProgressBar pbProgress, @NonNull ConstraintLayout topbar,
      @NonNull TextView tvTopbarTitle, @NonNull WebView webContent) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.flContent = flContent;
    this.flVideoContainer = flVideoContainer;
    this.ivTopbarBack = ivTopbarBack;
    this.ivTopbarClose = ivTopbarClose;
    this.pageError = pageError;
    this.pbProgress = pbProgress;
    this.topbar = topbar;
    this.tvTopbarTitle = tvTopbarTitle;
    this.webContent = webContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params during inflation. addView is called on it when
   * attachToParent is true, so it must then be non-null.
   */
  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so once a check breaks out it still names the view that was not
    // found.
    int id;
    missingId: {
      // The root itself serves as clContent, so no ID check is needed. A root of another type
      // fails here with ClassCastException before any lookup.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.fl_video_container;
      FrameLayout flVideoContainer = rootView.findViewById(id);
      if (flVideoContainer == null) {
        break missingId;
      }

      id = R.id.iv_topbar_back;
      ImageView ivTopbarBack = rootView.findViewById(id);
      if (ivTopbarBack == null) {
        break missingId;
      }

      id = R.id.iv_topbar_close;
      ImageView ivTopbarClose = rootView.findViewById(id);
      if (ivTopbarClose == null) {
        break missingId;
      }

      id = R.id.page_error;
      QMUIEmptyViewCustom pageError = rootView.findViewById(id);
      if (pageError == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = rootView.findViewById(id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.topbar;
      ConstraintLayout topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tv_topbar_title;
      TextView tvTopbarTitle = rootView.findViewById(id);
      if (tvTopbarTitle == null) {
        break missingId;
      }

      // web_content is checked last, so a layout missing both it and an earlier view reports the
      // earlier one.
      id = R.id.web_content;
      WebView webContent = rootView.findViewById(id);
      if (webContent == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; rootView and clContent refer to the same
      // view.
      return new ActivityWebViewBinding((ConstraintLayout) rootView, clContent, flContent,
          flVideoContainer, ivTopbarBack, ivTopbarClose, pageError, pbProgress, topbar,
          tvTopbarTitle, webContent);
    }
    // getResourceName gives the package-qualified name of the absent ID, for example one ending in
    // id/pb_progress if the progress bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
