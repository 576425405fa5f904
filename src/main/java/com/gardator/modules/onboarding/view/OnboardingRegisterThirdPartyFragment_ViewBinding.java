/*
 * Binds the third-party registration fragment, which takes only a phone field, the privacy and
 * commercial checkboxes and a register button. Debounced clicks on the button are routed to
 * register. unbind clears the four fields, then detaches the button listener through
 * view2131296620, and throws if it is called a second time.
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

public final class OnboardingRegisterThirdPartyFragment_ViewBinding implements Unbinder {
  private OnboardingRegisterThirdPartyFragment target;

  private View view2131296620;

  public OnboardingRegisterThirdPartyFragment_ViewBinding(
      final OnboardingRegisterThirdPartyFragment target, View source) {
    this.target = target;

    View view;
    // Uses the same phone field and register button ids as the full registration binding, so this
    // layout must define both.
    target.phoneTextField = Utils.findRequiredViewAsType(source, R.id.phone_edit_text_custom, "field 'phoneTextField'", GardatorPhoneTextField.class);
    view = Utils.findRequiredView(source, R.id.register_button, "field 'registerButton' and method 'register'");
    target.registerButton = Utils.castView(view, R.id.register_button, "field 'registerButton'", GardatorAnimatedButton.class);
    view2131296620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    target.privacyCheckbox = Utils.findRequiredViewAsType(source, R.id.privacy_checkbox, "field 'privacyCheckbox'", GardatorCheckbox.class);
    target.commercialCheckbox = Utils.findRequiredViewAsType(source, R.id.commercial_checkbox, "field 'commercialCheckbox'", GardatorCheckbox.class);
  }

  @Override
  public void unbind() {
    OnboardingRegisterThirdPartyFragment target = this.target;
    // this.target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneTextField = null;
    target.registerButton = null;
    target.privacyCheckbox = null;
    target.commercialCheckbox = null;

    // The button's listener is removed through the retained view, because registerButton was
    // nulled just above.
    view2131296620.setOnClickListener(null);
    view2131296620 = null;
  }
}
