/*
 * Binds the fragment's loading indicator, phone field, complete-register button and privacy and
 * commercial checkboxes from a root view, and routes button clicks to register(). The button view
 * is also kept in this binding, so unbind can remove its listener after the fragment's fields are
 * nulled. A missing ID or a wrong view type throws during construction, and unbind may run only
 * once.
 */
package com.gardator.modules.auth.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.checkbox.GardatorCheckbox;
import com.synedor.components.phone.GardatorPhoneTextField;

public final class AuthCompleteRegisterThirdPartyFragment_ViewBinding implements Unbinder {
  private AuthCompleteRegisterThirdPartyFragment target;

  /**
   * Kept here and not read back from the fragment, because unbind nulls target.registerButton
   * before it detaches the listener.
   */
  private View registerButtonView;

  public AuthCompleteRegisterThirdPartyFragment_ViewBinding(final AuthCompleteRegisterThirdPartyFragment target,
      View source) {
    this.target = target;

    View view;
    target.loadingIndicator = Utils.findRequiredView(source, R.id.loading_indicator, "field 'loadingIndicator'");
    target.phoneTextField = Utils.findRequiredViewAsType(source, R.id.complete_register_phone_edit_text_custom, "field 'phoneTextField'", GardatorPhoneTextField.class);
    // The description names both the field and the method, so an error for a missing ID reports
    // everything that depends on it; castView then checks that the view is a Button.
    view = Utils.findRequiredView(source, R.id.complete_register_button, "field 'registerButton' and method 'register'");
    target.registerButton = Utils.castView(view, R.id.complete_register_button, "field 'registerButton'", Button.class);
    registerButtonView = view;
    // The listener captures the final target, so it must be removed on unbind or the view keeps
    // the fragment reachable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.register();
      }
    });
    target.privacyCheckbox = Utils.findRequiredViewAsType(source, R.id.complete_register_privacy_checkbox, "field 'privacyCheckbox'", GardatorCheckbox.class);
    target.commercialCheckbox = Utils.findRequiredViewAsType(source, R.id.complete_register_commercial_checkbox, "field 'commercialCheckbox'", GardatorCheckbox.class);
  }

  @Override
  public void unbind() {
    AuthCompleteRegisterThirdPartyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingIndicator = null;
    target.phoneTextField = null;
    target.registerButton = null;
    target.privacyCheckbox = null;
    target.commercialCheckbox = null;

    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
}
