/*
 * Looks up one required ViewGroup in source and assigns it to the fragment's childContainerView,
 * with no listeners. unbind nulls that field once.
 */
package com.gardator.modules.onboarding.view;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class OnboardingFragment_ViewBinding implements Unbinder {
  private OnboardingFragment target;

  public OnboardingFragment_ViewBinding(OnboardingFragment target, View source) {
    this.target = target;

    // This id comes from the onboarding module's own R class, not the app-wide R imported above.
    target.childContainerView = Utils.findRequiredViewAsType(source, com.gardator.modules.onboarding.R.id.M, "field 'childContainerView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    OnboardingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.childContainerView = null;
  }
}
