/*
 * Binds the views of a layout with two checkboxes, a close button, title and subtitle texts, a
 * phone field and a submit button to typed final fields. Unlike the register binding, it has no
 * text field bindings and keeps a single nested binding for the phone field. bind checks each
 * required child under rootView in turn, wraps the phone field, and builds the instance through
 * the private constructor. A null lookup stops the sequence and raises an error naming that view's
 * id, so a returned instance has every field set.
 */
package com.gardator.modules.onboarding.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.onboarding.R;
import com.synedor.components.button.GardatorAnimatedButton;
import com.synedor.components.checkbox.GardatorCheckbox;
import com.synedor.databinding.GardatorPhoneTextFieldBinding;

public final class OnboardingRegisterThirdPartyFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GardatorCheckbox checkbox;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView titleText;

  /**
   * Filled from description_text, the same id the register binding uses for its titleText; here
   * titleText comes from title_text instead.
   */
  @NonNull
  public final TextView subtitleText;

  /**
   * A nested binding for an included phone field layout, not a View itself.
   */
  @NonNull
  public final GardatorPhoneTextFieldBinding phoneField;

  @NonNull
  public final GardatorCheckbox secondCheckbox;

  @NonNull
  public final GardatorAnimatedButton submitButton;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * Private; only bind calls it, after every lookup has passed its null check.
   */
  private OnboardingRegisterThirdPartyFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull GardatorCheckbox checkbox, @NonNull ImageButton closeButton,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull GardatorPhoneTextFieldBinding phoneField, @NonNull GardatorCheckbox secondCheckbox,
      @NonNull GardatorAnimatedButton submitButton, @NonNull RelativeLayout contentLayout,
      @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.phoneField = phoneField;
    this.secondCheckbox = secondCheckbox;
    this.submitButton = submitButton;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingRegisterThirdPartyFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // The order of the checks below decides which id the error reports when several views are
    // missing, because only the first failure in this sequence is named.
    missingId: {
      id = R.id.checkbox;
      GardatorCheckbox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.phone_field;
      View phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }
      // Bound only once phoneField is known to be non-null.
      GardatorPhoneTextFieldBinding binding_phoneField = GardatorPhoneTextFieldBinding.bind(phoneField);

      id = R.id.second_checkbox;
      GardatorCheckbox secondCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (secondCheckbox == null) {
        break missingId;
      }

      id = R.id.submit_button;
      GardatorAnimatedButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only here, so a root of another type fails with
      // ClassCastException after all the lookups have succeeded.
      return new OnboardingRegisterThirdPartyFragmentBinding((RelativeLayout) rootView, checkbox,
          closeButton, titleText, subtitleText, binding_phoneField, secondCheckbox, submitButton,
          contentLayout, footerLayout);
    }
    // id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
