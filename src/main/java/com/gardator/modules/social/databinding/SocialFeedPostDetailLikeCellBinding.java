package com.gardator.modules.social.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.synedor.components.user.GardatorUserView;

/**
 * Pairs a RelativeLayout root with a single GardatorUserView. Both are final and declared
 * non-null.
 */
public final class SocialFeedPostDetailLikeCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final GardatorUserView userView;

  private SocialFeedPostDetailLikeCellBinding(@NonNull RelativeLayout root,
      @NonNull GardatorUserView userView) {
    this.root = root;
    this.userView = userView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }
}
