/*
 * Binding for a LinearLayout-rooted cell with a user view, a text view and a video view from the
 * shared component library. bind finds the three by id below the root, in that order, and throws a
 * NullPointerException naming the first absent id; otherwise it casts the root and returns the
 * binding.
 */
package com.gardator.modules.social.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synedor.components.user.GardatorUserView;
import com.synedor.components.video.GardatorVideoView;
import com.gardator.modules.social.R;

/**
 * Binds the empty-state post cell (layout social_feed_empty_state_post_cell): author, text and video.
 */
public final class SocialFeedEmptyStatePostCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final GardatorUserView userView;

  @NonNull
  public final TextView textView2;

  /**
   * Only the view is bound here; nothing in this binding starts, stops or releases playback.
   */
  @NonNull
  public final GardatorVideoView videoView;

  private SocialFeedEmptyStatePostCellBinding(@NonNull LinearLayout root, @NonNull GardatorUserView userView, @NonNull TextView textView2, @NonNull GardatorVideoView videoView) {
    this.root = root;
    this.userView = userView;
    this.textView2 = textView2;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SocialFeedEmptyStatePostCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.social_feed_empty_state_user_view;
      GardatorUserView userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }

      id = R.id.social_feed_empty_state_text_view2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.social_feed_empty_state_video_view;
      GardatorVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new SocialFeedEmptyStatePostCellBinding((LinearLayout) rootView, userView, textView2, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
