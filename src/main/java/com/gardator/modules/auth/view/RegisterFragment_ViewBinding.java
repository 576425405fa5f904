/*
 * Binds the registration screen: three GardatorTextFields for username, password and name, a phone
 * field, commercial and privacy checkboxes, the register and back buttons and a progress bar. Only
 * the register button gets a click listener, which calls register() on the fragment. Unbind throws
 * if run twice, nulls all nine fragment fields, then removes that listener.
 */
package com.gardator.modules.auth.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.checkbox.GardatorCheckbox;
import com.synedor.components.phone.GardatorPhoneTextField;
import com.synedor.components.textfield.GardatorTextField;

public final class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  /**
   * The only clickable view, held here so unbind can still reach it after target.registerButton is
   * set to null.
   */
  private View registerButtonView;

  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the ID is absent or the view has another type;
    // lookups run top to bottom, so the first failure stops binding and later fields stay unset.
    target.usernameCustomEditText = Utils.findRequiredViewAsType(source, R.id.username_edit_text_custom, "field 'usernameCustomEditText'", GardatorTextField.class);
    target.passwordCustomEditText = Utils.findRequiredViewAsType(source, R.id.password_edit_text_custom, "field 'passwordCustomEditText'", GardatorTextField.class);
    target.nameCustomEditText = Utils.findRequiredViewAsType(source, R.id.name_edit_text_custom, "field 'nameCustomEditText'", GardatorTextField.class);
    target.phoneCustomEditText = Utils.findRequiredViewAsType(source, R.id.phone_edit_text_custom, "field 'phoneCustomEditText'", GardatorPhoneTextField.class);
    target.commercialCheckbox = Utils.findRequiredViewAsType(source, R.id.commercial_checkbox, "field 'commercialCheckbox'", GardatorCheckbox.class);
    target.privacyCheckbox = Utils.findRequiredViewAsType(source, R.id.privacy_checkbox, "field 'privacyCheckbox'", GardatorCheckbox.class);
    view = Utils.findRequiredView(source, R.id.register_button, "field 'registerButton' and method 'register'");
    target.registerButton = Utils.castView(view, R.id.register_button, "field 'registerButton'", Button.class);
    registerButtonView = view;
    // Repeated taps that land before the debounce re-enables are ignored, so register() runs once
    // for them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.register();
      }
    });
    target.dismissButton = Utils.findRequiredViewAsType(source, R.id.toolbar_back_button, "field 'dismissButton'", ImageButton.class);
    target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.loading_indicator, "field 'loadingIndicator'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // The fragment is read into a local before this.target is cleared, so the fields below can
    // still be reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameCustomEditText = null;
    target.passwordCustomEditText = null;
    target.nameCustomEditText = null;
    target.phoneCustomEditText = null;
    target.commercialCheckbox = null;
    target.privacyCheckbox = null;
    target.registerButton = null;
    target.dismissButton = null;
    target.loadingIndicator = null;

    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
}
