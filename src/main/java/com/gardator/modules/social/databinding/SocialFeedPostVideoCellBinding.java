/*
 * Binds a cell with a ConstraintLayout root. bind looks up a controls layout, a thumbnail image
 * and a custom video view under that root. It stops at the first null with that view's id saved,
 * and otherwise passes all three to the private constructor. A missing id is reported by its
 * resource name in a NullPointerException.
 */
package com.gardator.modules.social.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.social.R;
import com.synedor.components.video.GardatorVideoView;

public final class SocialFeedPostVideoCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final ImageView thumbnail;

  /**
   * This is the only field typed with a class from outside the platform and androidx libraries.
   * The layout must place that class, or a subclass of it, under this field's id.
   */
  @NonNull
  public final GardatorVideoView videoView;

  private SocialFeedPostVideoCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout controlsLayout, @NonNull ImageView thumbnail,
      @NonNull GardatorVideoView videoView) {
    this.rootView = rootView;
    this.controlsLayout = controlsLayout;
    this.thumbnail = thumbnail;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialFeedPostVideoCellBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.p2;
      LinearLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.q2;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.r2;
      // The result is assigned to GardatorVideoView without a type check. A view of another type
      // under this id throws ClassCastException rather than the missing-view error.
      GardatorVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens after the three lookups, so a wrong root type is
      // detected only when all three children exist.
      return new SocialFeedPostVideoCellBinding((ConstraintLayout) rootView, controlsLayout,
          thumbnail, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
