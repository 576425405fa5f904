/*
 * Wires the auth screen: it finds the dismiss, Facebook and Google buttons, their two progress
 * bars, the options container and the privacy text, and connects five clickable views to dismiss,
 * loginWithFacebook, loginWithGoogle, openLogin and openRegistration. Each clickable view is also
 * saved in a field of this binding, because unbind detaches the listeners after the fragment's
 * fields are cleared. Construction throws if any ID is missing, and unbind throws if called a
 * second time.
 */
package com.gardator.modules.auth.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class AuthFragment_ViewBinding implements Unbinder {
  private AuthFragment target;

  private View dismissButtonView;

  private View facebookLoginButtonView;

  private View googleLoginButtonView;

  /**
   * The login and register buttons are bound only to methods and have no fragment field, so these
   * two fields are the only references unbind has to them.
   */
  private View openLoginButtonView;

  private View openRegistrationButtonView;

  public AuthFragment_ViewBinding(final AuthFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; each view is saved to its own field before the next
    // lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.login_skip_button, "field 'dismissButton' and method 'dismiss'");
    target.dismissButton = Utils.castView(view, R.id.login_skip_button, "field 'dismissButton'", ImageButton.class);
    dismissButtonView = view;
    // A DebouncingOnClickListener ignores clicks that arrive before its re-enable task, posted on
    // the view, has run, so taps landing together invoke dismiss() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_login_button, "field 'facebookLoginButton' and method 'loginWithFacebook'");
    target.facebookLoginButton = Utils.castView(view, R.id.facebook_login_button, "field 'facebookLoginButton'", Button.class);
    facebookLoginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginWithFacebook();
      }
    });
    target.facebookLoadingIndicator = Utils.findRequiredViewAsType(source, R.id.facebook_loading_indicator, "field 'facebookLoadingIndicator'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.google_login_button, "field 'googleLoginButton' and method 'loginWithGoogle'");
    target.googleLoginButton = Utils.castView(view, R.id.google_login_button, "field 'googleLoginButton'", Button.class);
    googleLoginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginWithGoogle();
      }
    });
    target.googleLoadingIndicator = Utils.findRequiredViewAsType(source, R.id.google_loading_indicator, "field 'googleLoadingIndicator'", ProgressBar.class);
    target.optionsView = Utils.findRequiredView(source, R.id.auth_options_view, "field 'optionsView'");
    target.privacyTextView = Utils.findRequiredViewAsType(source, R.id.privacy_legal_textView, "field 'privacyTextView'", TextView.class);
    // Only the method appears in the description because nothing is stored on the fragment for
    // this button; a missing ID still throws.
    view = Utils.findRequiredView(source, R.id.login_button, "method 'openLogin'");
    openLoginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_button, "method 'openRegistration'");
    openRegistrationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openRegistration();
      }
    });
  }

  @Override
  public void unbind() {
    AuthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a second unbind() hits the null check and throws
    // instead of running twice.
    this.target = null;

    target.dismissButton = null;
    target.facebookLoginButton = null;
    target.facebookLoadingIndicator = null;
    target.googleLoginButton = null;
    target.googleLoadingIndicator = null;
    target.optionsView = null;
    target.privacyTextView = null;

    // Listeners are detached after the fragment fields are nulled; this works because the views
    // are reached through this binding's own fields.
    dismissButtonView.setOnClickListener(null);
    dismissButtonView = null;
    facebookLoginButtonView.setOnClickListener(null);
    facebookLoginButtonView = null;
    googleLoginButtonView.setOnClickListener(null);
    googleLoginButtonView = null;
    openLoginButtonView.setOnClickListener(null);
    openLoginButtonView = null;
    openRegistrationButtonView.setOnClickListener(null);
    openRegistrationButtonView = null;
  }
}
