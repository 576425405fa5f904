/*
 * Binds a phone-request layout's button, texts, footer and phone field to typed final fields,
 * looking each one up by an id prefixed request_phone. bind runs the lookups in order, wraps the
 * phone field in its own binding, and passes the results to the private constructor. The first
 * null result ends the sequence and throws with that view's resource name. A returned instance
 * therefore has all nine fields set.
 */
package com.gardator.modules.onboarding.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.onboarding.R;
import com.synedor.components.button.GardatorAnimatedButton;
import com.synedor.databinding.GardatorPhoneTextFieldBinding;

public final class OnboardingRequestPhoneFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GardatorAnimatedButton submitButton;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final GardatorPhoneTextFieldBinding phoneField;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final TextView footerText;

  /**
   * Private; reached only from bind once every lookup is non-null.
   */
  private OnboardingRequestPhoneFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull GardatorAnimatedButton submitButton, @NonNull RelativeLayout contentLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull LinearLayout footerLayout, @NonNull GardatorPhoneTextFieldBinding phoneField,
      @NonNull TextView helperText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerLayout = footerLayout;
    this.phoneField = phoneField;
    this.helperText = helperText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingRequestPhoneFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // The button is looked up first, so with a root that holds none of these views the error names
    // request_phone_button.
    missingId: {
      id = R.id.request_phone_button;
      GardatorAnimatedButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.request_phone_content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.request_phone_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.request_phone_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.request_phone_footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.request_phone_field;
      View phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }
      // Wrapped only after the null check above.
      GardatorPhoneTextFieldBinding binding_phoneField = GardatorPhoneTextFieldBinding.bind(phoneField);

      id = R.id.request_phone_helper_text;
      TextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = R.id.request_phone_footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout throws ClassCastException for any other root type, even
      // though every child was found.
      return new OnboardingRequestPhoneFragmentBinding((RelativeLayout) rootView, submitButton,
          contentLayout, titleText, subtitleText, footerLayout, binding_phoneField, helperText,
          footerText);
    }
    // id holds the last id assigned, which is the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
