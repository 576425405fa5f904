/*
 * Binds the contact permission screen. The fragment receives a generic button-area view as toolbar
 * plus its description label. The request and skip buttons get debounced listeners that call
 * requestPermission and skip. The two clicked views are held so unbind can detach their listeners
 * after clearing the fragment's fields.
 */
package com.gardator.modules.onboarding.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class OnboardingContactPermissionFragment_ViewBinding implements Unbinder {
  private OnboardingContactPermissionFragment target;

  private View view2131361941;

  private View view2131361947;

  public OnboardingContactPermissionFragment_ViewBinding(
      final OnboardingContactPermissionFragment target, View source) {
    this.target = target;

    View view;
    // toolbar is filled from the shared onboarding_button_area id; as a plain View it gets no type
    // check.
    target.toolbar = Utils.findRequiredView(source, R.id.onboarding_button_area, "field 'toolbar'");
    target.descriptionLabel = Utils.findRequiredViewAsType(source, R.id.onboarding_contact_permission_description_label, "field 'descriptionLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.onboarding_contact_permission_request_permission_button, "method 'requestPermission'");
    view2131361941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestPermission();
      }
    });
    // Lookups run in order, so a missing skip id throws after the request button is already wired.
    view = Utils.findRequiredView(source, R.id.onboarding_contact_permission_skip_button, "method 'skip'");
    view2131361947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingContactPermissionFragment target = this.target;
    // Throws on a second unbind because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.descriptionLabel = null;

    // Removing each listener drops the reference to target that the anonymous listener captured.
    view2131361941.setOnClickListener(null);
    view2131361941 = null;
    view2131361947.setOnClickListener(null);
    view2131361947 = null;
  }
}
