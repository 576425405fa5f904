/*
 * Binds the onboarding loading screen's single animation view into loadingAnimationView and clears
 * it on unbind; there is no click handling.
 */
package com.gardator.modules.onboarding.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.gardator.R;

public final class OnboardingLoadingFragment_ViewBinding implements Unbinder {
  private OnboardingLoadingFragment target;

  public OnboardingLoadingFragment_ViewBinding(OnboardingLoadingFragment target, View source) {
    this.target = target;

    // Binding throws if the id is missing or the view is not a LottieAnimationView.
    target.loadingAnimationView = Utils.findRequiredViewAsType(source, R.id.onboarding_loading_animation_view, "field 'loadingAnimationView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    OnboardingLoadingFragment target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingAnimationView = null;
  }
}
