/*
 * Binds the views of the fragment_home layout to typed fields, so callers can reach them without
 * repeated lookups. Both inflate overloads inflate the layout and pass its root to bind. bind
 * looks up seven views by ID and builds the binding only if all of them are found; otherwise it
 * throws an exception naming the first missing ID. The root must be a ConstraintLayout, because
 * bind casts it.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.telrolin.common.widget.CustomFontTextView;
import com.telrolin.tidalhealth.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClosePermission;

  @NonNull
  public final LinearLayout llPermission;

  @NonNull
  public final LinearLayout llTopbar;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView tvOpenPermission;

  @NonNull
  public final CustomFontTextView tvScrollToday;

  @NonNull
  public final ViewPager vpContent;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClosePermission, @NonNull LinearLayout llPermission,
      @NonNull LinearLayout llTopbar, @NonNull MagicIndicator magicIndicator,
      @NonNull TextView tvOpenPermission, @NonNull CustomFontTextView tvScrollToday,
      @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.ivClosePermission = ivClosePermission;
    this.llPermission = llPermission;
    this.llTopbar = llTopbar;
    this.magicIndicator = magicIndicator;
    this.tvOpenPermission = tvOpenPermission;
    this.tvScrollToday = tvScrollToday;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated without parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView manually keeps the returned root as the layout's own
    // root; inflating with true would return the parent instead. Callers passing attachToParent
    // true must supply a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the failure path can report which view was
    // missing.
    int id;
    // Any break leaves this labeled block, skips the return and falls through to the throw below.
    missingId: {
      id = R.id.iv_close_permission;
      AppCompatImageView ivClosePermission = rootView.findViewById(id);
      if (ivClosePermission == null) {
        break missingId;
      }

      id = R.id.ll_permission;
      LinearLayout llPermission = rootView.findViewById(id);
      if (llPermission == null) {
        break missingId;
      }

      id = R.id.ll_topbar;
      LinearLayout llTopbar = rootView.findViewById(id);
      if (llTopbar == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.tv_open_permission;
      TextView tvOpenPermission = rootView.findViewById(id);
      if (tvOpenPermission == null) {
        break missingId;
      }

      id = R.id.tv_scroll_today;
      CustomFontTextView tvScrollToday = rootView.findViewById(id);
      if (tvScrollToday == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager vpContent = rootView.findViewById(id);
      if (vpContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new FragmentHomeBinding((ConstraintLayout) rootView, ivClosePermission, llPermission,
          llTopbar, magicIndicator, tvOpenPermission, tvScrollToday, vpContent);
    }
    // Turns the numeric ID into its resource name, in package:type/entry form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
