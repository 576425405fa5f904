/*
 * Binds the notification permission screen. The fragment receives its button-area view as toolbar
 * and its description label. The request and skip buttons get debounced listeners that call
 * requestPermission and skip. unbind nulls both fields, then detaches the two listeners held in
 * view2131361944 and view2131361949, and throws on a repeat call.
 */
package com.gardator.modules.onboarding.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class OnboardingNotificationPermissionFragment_ViewBinding implements Unbinder {
  private OnboardingNotificationPermissionFragment target;

  private View view2131361944;

  private View view2131361949;

  public OnboardingNotificationPermissionFragment_ViewBinding(
      final OnboardingNotificationPermissionFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredView(source, R.id.onboarding_button_area, "field 'toolbar'");
    // descriptionLabel must be a TextView or subclass; the class is checked at bind time.
    target.descriptionLabel = Utils.findRequiredViewAsType(source, R.id.onboarding_notification_permission_description_label, "field 'descriptionLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.onboarding_notification_permission_request_permission_button, "method 'requestPermission'");
    view2131361944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestPermission();
      }
    });
    // Each listener is attached in the constructor and stays on its view until unbind removes it.
    view = Utils.findRequiredView(source, R.id.onboarding_notification_permission_skip_button, "method 'skip'");
    view2131361949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingNotificationPermissionFragment target = this.target;
    // Guards against clearing twice, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.descriptionLabel = null;

    // Removing the listener drops the reference to target that the view would otherwise keep
    // through it.
    view2131361944.setOnClickListener(null);
    view2131361944 = null;
    view2131361949.setOnClickListener(null);
    view2131361949 = null;
  }
}
