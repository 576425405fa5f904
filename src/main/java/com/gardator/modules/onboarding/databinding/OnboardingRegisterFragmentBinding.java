/*
 * Maps the views of a registration layout to typed final fields so fragment code can reach them
 * without repeated lookups. The static bind method looks up each required child under rootView in
 * a fixed order. It wraps the three text fields and the phone field in their own binding classes,
 * then passes everything to the private constructor. If any lookup comes back null, bind stops at
 * that view and throws with its resource name, so a returned instance has every field set. getRoot
 * hands back the same view that was passed to bind, cast to RelativeLayout.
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
import com.synedor.databinding.GardatorTextFieldLayoutBinding;

public final class OnboardingRegisterFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GardatorCheckbox checkbox;

  @NonNull
  public final GardatorTextFieldLayoutBinding firstTextField;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final GardatorTextFieldLayoutBinding secondTextField;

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

  @NonNull
  public final GardatorTextFieldLayoutBinding thirdTextField;

  /**
   * Private, so bind is the only path that creates an instance, and every argument arrives already
   * null-checked.
   */
  private OnboardingRegisterFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull GardatorCheckbox checkbox, @NonNull GardatorTextFieldLayoutBinding firstTextField,
      @NonNull ImageButton closeButton, @NonNull TextView titleText,
      @NonNull GardatorTextFieldLayoutBinding secondTextField,
      @NonNull GardatorPhoneTextFieldBinding phoneField, @NonNull GardatorCheckbox secondCheckbox,
      @NonNull GardatorAnimatedButton submitButton, @NonNull RelativeLayout contentLayout,
      @NonNull LinearLayout footerLayout,
      @NonNull GardatorTextFieldLayoutBinding thirdTextField) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.firstTextField = firstTextField;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.secondTextField = secondTextField;
    this.phoneField = phoneField;
    this.secondCheckbox = secondCheckbox;
    this.submitButton = submitButton;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.thirdTextField = thirdTextField;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingRegisterFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the view that failed. For
    // example, with both checkbox and close_button missing, the error names only checkbox because
    // it is checked first.
    missingId: {
      id = R.id.checkbox;
      GardatorCheckbox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.first_text_field;
      View firstTextField = ViewBindings.findChildViewById(rootView, id);
      if (firstTextField == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so the nested bind never receives null.
      GardatorTextFieldLayoutBinding binding_firstTextField = GardatorTextFieldLayoutBinding.bind(firstTextField);

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.second_text_field;
      View secondTextField = ViewBindings.findChildViewById(rootView, id);
      if (secondTextField == null) {
        break missingId;
      }
      GardatorTextFieldLayoutBinding binding_secondTextField = GardatorTextFieldLayoutBinding.bind(secondTextField);

      id = R.id.phone_field;
      View phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }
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

      id = R.id.third_text_field;
      View thirdTextField = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextField == null) {
        break missingId;
      }
      GardatorTextFieldLayoutBinding binding_thirdTextField = GardatorTextFieldLayoutBinding.bind(thirdTextField);

      // The cast throws ClassCastException when rootView is not a RelativeLayout, and that can
      // only happen after every lookup has succeeded.
      return new OnboardingRegisterFragmentBinding((RelativeLayout) rootView, checkbox,
          binding_firstTextField, closeButton, titleText, binding_secondTextField,
          binding_phoneField, secondCheckbox, submitButton, contentLayout, footerLayout,
          binding_thirdTextField);
    }
    // Reached only through a break; getResourceName turns the integer id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
