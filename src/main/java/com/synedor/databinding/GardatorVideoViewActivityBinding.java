/*
 * Keeps a FrameLayout root with its cover ImageView and a StyledPlayerView child, fixed at
 * construction; getRoot returns the FrameLayout itself.
 */
package com.synedor.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;

public final class GardatorVideoViewActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final StyledPlayerView playerView;

  private GardatorVideoViewActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView coverImage, @NonNull StyledPlayerView playerView) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The covariant return type lets callers use the root as a FrameLayout without a cast.
    return rootView;
  }
}
