/*
 * Binds the location permission screen. The button-area view and the description label go into the
 * fragment's toolbar and descriptionLabel fields. The request and skip buttons call
 * requestPermission and skip through debounced listeners. Everything is wired at construction, and
 * unbind, which works once, is the only path that detaches it.
 */
package com.gardator.modules.onboarding.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class OnboardingLocationPermissionFragment_ViewBinding implements Unbinder {
  private OnboardingLocationPermissionFragment target;

  /**
   * view2131361943 and view2131361948 keep the two clicked views so unbind can reach them without
   * another lookup.
   */
  private View view2131361943;

  private View view2131361948;

  public OnboardingLocationPermissionFragment_ViewBinding(
      final OnboardingLocationPermissionFragment target, View source) {
    this.target = target;

    View view;
    // toolbar reads the same onboarding_button_area id as the other permission screens, so that id
    // must exist in this layout too.
    target.toolbar = Utils.findRequiredView(source, R.id.onboarding_button_area, "field 'toolbar'");
    target.descriptionLabel = Utils.findRequiredViewAsType(source, R.id.onboarding_location_permission_description_label, "field 'descriptionLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.onboarding_location_permission_request_permission_button, "method 'requestPermission'");
    view2131361943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestPermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.onboarding_location_permission_skip_button, "method 'skip'");
    view2131361948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingLocationPermissionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.descriptionLabel = null;

    // Each anonymous listener captured target, so removing the listeners is what stops late clicks
    // from reaching the fragment after its fields are nulled.
    view2131361943.setOnClickListener(null);
    view2131361943 = null;
    view2131361948.setOnClickListener(null);
    view2131361948 = null;
  }
}
