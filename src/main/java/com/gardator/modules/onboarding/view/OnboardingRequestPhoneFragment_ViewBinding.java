/*
 * Binds the request-phone fragment. Display views and two clickable views are stored in its
 * fields, and debounced clicks are sent to changeAccount and verify. The clickable views are kept
 * a second time here, so unbind can detach their listeners once the fragment's fields are null.
 * unbind may run only once per binding.
 */
package com.gardator.modules.onboarding.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.button.GardatorAnimatedButton;
import com.synedor.components.phone.GardatorPhoneTextField;

public final class OnboardingRequestPhoneFragment_ViewBinding implements Unbinder {
  private OnboardingRequestPhoneFragment target;

  private View view2131296713;

  private View view2131296707;

  public OnboardingRequestPhoneFragment_ViewBinding(final OnboardingRequestPhoneFragment target,
      View source) {
    this.target = target;

    View view;
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.onboarding_request_phone_title, "field 'titleLabel'", TextView.class);
    // Typed as GardatorPhoneTextField, so a mismatched view under this id throws during binding.
    target.phoneTextField = Utils.findRequiredViewAsType(source, R.id.onboarding_request_phone_phone_edit_text_custom, "field 'phoneTextField'", GardatorPhoneTextField.class);
    target.smsMessageLabel = Utils.findRequiredViewAsType(source, R.id.onboarding_request_phone_sms_message_label, "field 'smsMessageLabel'", TextView.class);
    target.changeAccountMessageLabel = Utils.findRequiredViewAsType(source, R.id.onboarding_request_phone_change_account_message_label, "field 'changeAccountMessageLabel'", TextView.class);
    // The change-account label is both stored and made clickable, and castView only narrows the
    // type of the view that was already found.
    view = Utils.findRequiredView(source, R.id.onboarding_request_phone_change_account_button_label, "field 'changeAccountButtonLabel' and method 'changeAccount'");
    target.changeAccountButtonLabel = Utils.castView(view, R.id.onboarding_request_phone_change_account_button_label, "field 'changeAccountButtonLabel'", TextView.class);
    view2131296713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.onboarding_request_phone_button, "field 'continueButton' and method 'verify'");
    target.continueButton = Utils.castView(view, R.id.onboarding_request_phone_button, "field 'continueButton'", GardatorAnimatedButton.class);
    view2131296707 = view;
    // Debouncing keeps a rapid double tap from calling verify twice before the listener
    // re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verify();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingRequestPhoneFragment target = this.target;
    // Repeat calls throw, because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLabel = null;
    target.phoneTextField = null;
    target.smsMessageLabel = null;
    target.changeAccountMessageLabel = null;
    target.changeAccountButtonLabel = null;
    target.continueButton = null;

    // Detached through the retained views, because changeAccountButtonLabel and continueButton
    // were nulled above.
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
    view2131296707.setOnClickListener(null);
    view2131296707 = null;
  }
}
