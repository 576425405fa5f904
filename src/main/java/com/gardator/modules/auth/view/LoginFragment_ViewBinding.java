/*
 * Binds the login screen's username and password fields, the login and back buttons and the
 * progress bar, and sends clicks on the login button to login() and on the forgotten-password
 * button to rememberPassword(). The back button is only stored; no click listener is attached to
 * it here. Unbind clears the five fragment fields, then detaches both listeners through the views
 * saved in this binding.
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
import com.synedor.components.textfield.GardatorTextField;

public final class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View loginButtonView;

  private View rememberPasswordButtonView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.usernameCustomEditText = Utils.findRequiredViewAsType(source, R.id.username_edit_text_custom, "field 'usernameCustomEditText'", GardatorTextField.class);
    target.passwordCustomEditText = Utils.findRequiredViewAsType(source, R.id.password_edit_text_custom, "field 'passwordCustomEditText'", GardatorTextField.class);
    view = Utils.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'login'");
    target.loginButton = Utils.castView(view, R.id.login_button, "field 'loginButton'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login();
      }
    });
    // findRequiredViewAsType throws IllegalStateException if the view is missing or is not an
    // ImageButton, so a layout mismatch fails at bind time rather than on first use.
    target.dismissButton = Utils.findRequiredViewAsType(source, R.id.toolbar_back_button, "field 'dismissButton'", ImageButton.class);
    target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.loading_indicator, "field 'loadingIndicator'", ProgressBar.class);
    // Only a method is bound here, so this view is kept only in rememberPasswordButtonView for
    // unbind to detach.
    view = Utils.findRequiredView(source, R.id.auth_login_forget_password_button, "method 'rememberPassword'");
    rememberPasswordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rememberPassword();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameCustomEditText = null;
    target.passwordCustomEditText = null;
    target.loginButton = null;
    target.dismissButton = null;
    target.loadingIndicator = null;

    // Without this, the anonymous listener keeps the captured target, and the fragment stays
    // reachable from its views.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    rememberPasswordButtonView.setOnClickListener(null);
    rememberPasswordButtonView = null;
  }
}
