/*
 * Holds a RelativeLayout root and one FragmentContainerView in final fields, set once by the
 * private constructor. getRoot returns that root, and this class declares no lookup method.
 */
package com.gardator.modules.social.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class SocialFeedPremiumBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private SocialFeedPremiumBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
