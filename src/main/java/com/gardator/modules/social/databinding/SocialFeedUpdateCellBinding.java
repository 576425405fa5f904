/*
 * Holds a RelativeLayout root and a FrameLayout container, both final and set once in the private
 * constructor. getRoot returns the root, and no lookup method is declared.
 */
package com.gardator.modules.social.databinding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SocialFeedUpdateCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout updateContainer;

  private SocialFeedUpdateCellBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout updateContainer) {
    this.rootView = rootView;
    this.updateContainer = updateContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
