/*
 * Holds typed references to seven child views of the loading onboarding layout: two Lottie
 * animations, a logo, check and close icons, a title and a message. bind() looks up all seven
 * under the given root in a fixed order and returns a binding only when every one is present.
 * Otherwise it throws a NullPointerException naming the first missing id. The root must be a
 * RelativeLayout, which getRoot() returns.
 */
package com.gardator.modules.onboarding.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.gardator.modules.onboarding.R;

public final class OnboardingLoadingFragmentBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * spinnerAnimation and progressAnimation have the same type and are told apart only by their ids
   * and field names.
   */
  public final LottieAnimationView spinnerAnimation;

  public final ImageView logoImage;

  public final LottieAnimationView progressAnimation;

  public final ImageView checkIcon;

  public final ImageView closeIcon;

  public final TextView titleLabel;

  public final TextView messageLabel;

  private OnboardingLoadingFragmentBinding(RelativeLayout rootView,
      LottieAnimationView spinnerAnimation, ImageView logoImage,
      LottieAnimationView progressAnimation, ImageView checkIcon,
      ImageView closeIcon, TextView titleLabel, TextView messageLabel) {
    this.rootView = rootView;
    this.spinnerAnimation = spinnerAnimation;
    this.logoImage = logoImage;
    this.progressAnimation = progressAnimation;
    this.checkIcon = checkIcon;
    this.closeIcon = closeIcon;
    this.titleLabel = titleLabel;
    this.messageLabel = messageLabel;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Example: with spinnerAnimation and logoImage present but progressAnimation missing, two
   * lookups succeed, the third breaks out with id set to progressAnimation, and the message
   * reports that name; checkIcon and later ids are never searched.
   */
  public static OnboardingLoadingFragmentBinding bind(View rootView) {
    // A missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.spinnerAnimation;
      LottieAnimationView spinnerAnimation = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAnimation == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.progressAnimation;
      LottieAnimationView progressAnimation = ViewBindings.findChildViewById(rootView, id);
      if (progressAnimation == null) {
        break missingId;
      }

      id = R.id.checkIcon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.messageLabel;
      TextView messageLabel = ViewBindings.findChildViewById(rootView, id);
      if (messageLabel == null) {
        break missingId;
      }

      // A ClassCastException results here if rootView is not a RelativeLayout, after all seven
      // lookups have succeeded.
      return new OnboardingLoadingFragmentBinding((RelativeLayout) rootView, spinnerAnimation,
          logoImage, progressAnimation, checkIcon, closeIcon, titleLabel, messageLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
