/*
 * Holds typed references to the animated image and commit button of the
 * fragment_guide_step_start_made layout. inflate inflates the layout and passes its root to bind,
 * which finds both views and throws on the first missing one, naming its resource id. The root
 * must be a ConstraintLayout.
 */
package com.telrolin.tidalhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrolin.tidalhealth.R;

import pl.droidsonroids.gif.GifImageView;

public final class FragmentGuideStepStartMadeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as GifImageView from the imported GIF library, so the layout must declare that class
   * under iv_ob or bind fails with a class cast.
   */
  @NonNull
  public final GifImageView ivOb;

  @NonNull
  public final TextView tvCommit;

  private FragmentGuideStepStartMadeBinding(@NonNull ConstraintLayout rootView,
      @NonNull GifImageView ivOb, @NonNull TextView tvCommit) {
    this.rootView = rootView;
    this.ivOb = ivOb;
    this.tvCommit = tvCommit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideStepStartMadeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideStepStartMadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_guide_step_start_made, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideStepStartMadeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If iv_ob is missing, tv_commit is never searched and the message names iv_ob.
      id = R.id.iv_ob;
      GifImageView ivOb = rootView.findViewById(id);
      if (ivOb == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      return new FragmentGuideStepStartMadeBinding((ConstraintLayout) rootView, ivOb, tvCommit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
