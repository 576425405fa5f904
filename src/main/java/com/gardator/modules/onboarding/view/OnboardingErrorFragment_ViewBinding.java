/*
 * Wires the onboarding error screen's retry button so a click calls retry on the fragment through
 * a debounced listener, and removes that listener on unbind.
 */
package com.gardator.modules.onboarding.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class OnboardingErrorFragment_ViewBinding implements Unbinder {
  private OnboardingErrorFragment target;

  private View view2131361942;

  public OnboardingErrorFragment_ViewBinding(final OnboardingErrorFragment target, View source) {
    this.target = target;

    View view;
    // The button is required even though no field keeps it, so a layout without it fails binding.
    view = Utils.findRequiredView(source, R.id.onboarding_error_retry_button, "method 'retry'");
    view2131361942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingErrorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // No fragment fields were set, so the listener is all there is to clear.
    view2131361942.setOnClickListener(null);
    view2131361942 = null;
  }
}
