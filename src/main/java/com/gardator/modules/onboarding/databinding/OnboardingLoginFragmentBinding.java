/*
 * Holds typed references to six child views of the login onboarding layout: email and password
 * fields, an animated login button, a back button, and forgot-password and sign-up labels. bind()
 * looks them up under the given root in a fixed order. The two text fields are found as plain
 * Views and each is wrapped in its own nested binding through that type's bind(). The instance is
 * built only after all six succeed; the first missing id ends the search with a
 * NullPointerException naming it.
 */
package com.gardator.modules.onboarding.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.onboarding.R;
import com.synedor.components.button.GardatorAnimatedButton;
import com.synedor.databinding.GardatorTextFieldLayoutBinding;

public final class OnboardingLoginFragmentBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * A nested binding object, not a view; the included field layout's inner views are reached
   * through it.
   */
  public final GardatorTextFieldLayoutBinding emailField;

  public final GardatorAnimatedButton loginButton;

  public final TextView forgotPasswordLabel;

  public final ImageButton backButton;

  public final TextView signUpLabel;

  public final GardatorTextFieldLayoutBinding passwordField;

  private OnboardingLoginFragmentBinding(RelativeLayout rootView,
      GardatorTextFieldLayoutBinding emailField,
      GardatorAnimatedButton loginButton, TextView forgotPasswordLabel,
      ImageButton backButton, TextView signUpLabel,
      GardatorTextFieldLayoutBinding passwordField) {
    this.rootView = rootView;
    this.emailField = emailField;
    this.loginButton = loginButton;
    this.forgotPasswordLabel = forgotPasswordLabel;
    this.backButton = backButton;
    this.signUpLabel = signUpLabel;
    this.passwordField = passwordField;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static OnboardingLoginFragmentBinding bind(View rootView) {
    // A missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.email_field;
      View emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }
      // The nested bind() runs as soon as the email view is found, before the remaining lookups,
      // so it runs even if a later id is missing and the whole call then throws.
      GardatorTextFieldLayoutBinding binding_emailField = GardatorTextFieldLayoutBinding.bind(emailField);

      id = R.id.loginButton;
      GardatorAnimatedButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.forgot_password_label;
      TextView forgotPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordLabel == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.sign_up_label;
      TextView signUpLabel = ViewBindings.findChildViewById(rootView, id);
      if (signUpLabel == null) {
        break missingId;
      }

      id = R.id.password_field;
      View passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }
      // Built the same way as the email field, but last, so it runs only when every earlier lookup
      // has succeeded.
      GardatorTextFieldLayoutBinding binding_passwordField = GardatorTextFieldLayoutBinding.bind(passwordField);

      // Throws ClassCastException if rootView is not a RelativeLayout; the two nested bindings
      // passed here are the wrapped objects, not the raw Views.
      return new OnboardingLoginFragmentBinding((RelativeLayout) rootView, binding_emailField,
          loginButton, forgotPasswordLabel, backButton, signUpLabel, binding_passwordField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
