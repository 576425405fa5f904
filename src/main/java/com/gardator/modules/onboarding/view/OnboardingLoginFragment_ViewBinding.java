/*
 * Binds the onboarding login form. The email and password text fields and the login button are
 * stored in the fragment. The login button calls login and a forgot-password control calls
 * rememberPassword, each through a debounced listener. unbind clears the three fields, then both
 * listeners, and may run only once.
 */
package com.gardator.modules.onboarding.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.button.GardatorAnimatedButton;
import com.synedor.components.textfield.GardatorTextField;

public final class OnboardingLoginFragment_ViewBinding implements Unbinder {
  private OnboardingLoginFragment target;

  private View view2131361962;

  private View view2131361948;

  public OnboardingLoginFragment_ViewBinding(final OnboardingLoginFragment target, View source) {
    this.target = target;

    View view;
    // Both text fields are cast to the custom text field type, so a stock EditText under either id
    // makes binding throw.
    target.emailTextField = Utils.findRequiredViewAsType(source, R.id.email_edit_text_custom, "field 'emailTextField'", GardatorTextField.class);
    target.passwordTextField = Utils.findRequiredViewAsType(source, R.id.password_edit_text_custom, "field 'passwordTextField'", GardatorTextField.class);
    // loginButton must be a GardatorAnimatedButton, or binding fails at castView.
    view = Utils.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'login'");
    target.loginButton = Utils.castView(view, R.id.login_button, "field 'loginButton'", GardatorAnimatedButton.class);
    view2131361962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    // The forgot-password control has no field; view2131361948 is its only reference, used to set
    // the listener now and to remove it later.
    view = Utils.findRequiredView(source, R.id.login_forget_password_button, "method 'rememberPassword'");
    view2131361948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rememberPassword();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingLoginFragment target = this.target;
    // Nulling target on the first call makes any repeat call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailTextField = null;
    target.passwordTextField = null;
    target.loginButton = null;

    // Listeners go last; they still hold target through the captured parameter even after the
    // fields above are cleared.
    view2131361962.setOnClickListener(null);
    view2131361962 = null;
    view2131361948.setOnClickListener(null);
    view2131361948 = null;
  }
}
