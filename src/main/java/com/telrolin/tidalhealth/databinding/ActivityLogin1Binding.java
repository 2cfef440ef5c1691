/*
 * Maps the first login layout, R.layout.activity_login1, to typed fields. inflate creates the
 * tree, and bind looks up nine children by id in a fixed order. These are an EditText, an
 * ImageView, a LinearLayout, a RelativeLayout, the top bar and four TextViews. The top bar view is
 * passed to BaseTopbarBlackTitleBinding.bind, so callers reach it through that nested binding
 * rather than a raw view. The first missing id stops the search and surfaces as a
 * NullPointerException carrying that id's resource name.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrolin.tidalhealth.R;

public final class ActivityLogin1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etUserNo;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final BaseTopbarBlackTitleBinding topbar;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvGet;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which makes this call only after all nine lookups
   * return non-null.
   */
  private ActivityLogin1Binding(@NonNull ConstraintLayout rootView, @NonNull EditText etUserNo,
      @NonNull ImageView ivClose, @NonNull LinearLayout llLogin, @NonNull RelativeLayout rl1,
      @NonNull BaseTopbarBlackTitleBinding topbar, @NonNull TextView tvArea,
      @NonNull TextView tvDesc, @NonNull TextView tvGet, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etUserNo = etUserNo;
    this.ivClose = ivClose;
    this.llLogin = llLogin;
    this.rl1 = rl1;
    this.topbar = topbar;
    this.tvArea = tvArea;
    this.tvDesc = tvDesc;
    this.tvGet = tvGet;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogin1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogin1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView with NullPointerException, because
    // the check below does not test parent.
    View root = inflater.inflate(R.layout.activity_login1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogin1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set ahead of each findViewById so the failure path can name the view. Reordering
      // these steps changes which id is reported when several are missing.
      id = R.id.et_user_no;
      EditText etUserNo = rootView.findViewById(id);
      if (etUserNo == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_login;
      LinearLayout llLogin = rootView.findViewById(id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.rl1;
      RelativeLayout rl1 = rootView.findViewById(id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }
      // This runs before tv_area and the other TextViews are checked, so the nested binding is
      // created even if the method later throws.
      BaseTopbarBlackTitleBinding binding_topbar = BaseTopbarBlackTitleBinding.bind(topbar);

      id = R.id.tv_area;
      TextView tvArea = rootView.findViewById(id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_get;
      TextView tvGet = rootView.findViewById(id);
      if (tvGet == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityLogin1Binding((ConstraintLayout) rootView, etUserNo, ivClose, llLogin, rl1,
          binding_topbar, tvArea, tvDesc, tvGet, tvTitle);
    }
    // Example: with tv_get absent, the checks pass through tv_desc and id is R.id.tv_get. The
    // exception message is the fixed prefix followed by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
