/*
 * Holds a RelativeLayout root and a FrameLayout container as a view binding; both are set only
 * through the private constructor, and getRoot() returns the root.
 */
package com.gardator.modules.onboarding.databinding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class OnboardingFragmentBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final FrameLayout container;

  private OnboardingFragmentBinding(RelativeLayout rootView,
      FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
