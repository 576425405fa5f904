/*
 * Binds the registration fragment's four text fields, two checkboxes and register button to its
 * fields, and routes debounced register-button clicks to register. The button is also kept in
 * view2131296620 so unbind can detach its listener after nulling the fragment's fields. unbind
 * succeeds once and throws on any later call.
 */
package com.gardator.modules.onboarding.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.button.GardatorAnimatedButton;
import com.synedor.components.checkbox.GardatorCheckbox;
import com.synedor.components.phone.GardatorPhoneTextField;
import com.synedor.components.textfield.GardatorTextField;

public final class OnboardingRegisterFragment_ViewBinding implements Unbinder {
  private OnboardingRegisterFragment target;

  private View view2131296620;

  public OnboardingRegisterFragment_ViewBinding(final OnboardingRegisterFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required and typed, so a missing id or a view of another class throws during
    // construction instead of leaving a null field.
    target.emailTextField = Utils.findRequiredViewAsType(source, R.id.username_edit_text_custom, "field 'emailTextField'", GardatorTextField.class);
    target.passwordTextField = Utils.findRequiredViewAsType(source, R.id.password_edit_text_custom, "field 'passwordTextField'", GardatorTextField.class);
    target.nameTextField = Utils.findRequiredViewAsType(source, R.id.name_edit_text_custom, "field 'nameTextField'", GardatorTextField.class);
    target.phoneTextField = Utils.findRequiredViewAsType(source, R.id.phone_edit_text_custom, "field 'phoneTextField'", GardatorPhoneTextField.class);
    // The description names both the field and the method, so a failed lookup reports both uses of
    // this view.
    view = Utils.findRequiredView(source, R.id.register_button, "field 'registerButton' and method 'register'");
    target.registerButton = Utils.castView(view, R.id.register_button, "field 'registerButton'", GardatorAnimatedButton.class);
    view2131296620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    // The lookups are independent, so binding the checkboxes after the button has no effect on the
    // result.
    target.commercialCheckbox = Utils.findRequiredViewAsType(source, R.id.commercial_checkbox, "field 'commercialCheckbox'", GardatorCheckbox.class);
    target.privacyCheckbox = Utils.findRequiredViewAsType(source, R.id.privacy_checkbox, "field 'privacyCheckbox'", GardatorCheckbox.class);
  }

  @Override
  public void unbind() {
    OnboardingRegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailTextField = null;
    target.passwordTextField = null;
    target.nameTextField = null;
    target.phoneTextField = null;
    target.registerButton = null;
    target.commercialCheckbox = null;
    target.privacyCheckbox = null;

    // registerButton was nulled above, so the listener is removed through the retained view
    // reference.
    view2131296620.setOnClickListener(null);
    view2131296620 = null;
  }
}
