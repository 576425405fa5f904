/*
 * Binds an onboarding screen with an image and three step sections under a RelativeLayout root. It
 * uses the same ids and lookup order as PaywallFragmentBinding, but its subscription step is a
 * PaywallOnboardingSnippetStepSubscriptionBinding. bind builds each nested binding right after
 * finding its container. It either returns a complete object or throws naming the first missing
 * id.
 */
package com.gardator.modules.paywall.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.paywall.R;

public final class PaywallOnboardingFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final PaywallSnippetStepLoadingBinding loadingStep;

  /**
   * Unlike the other step fields, this one is the onboarding subscription binding, so it exposes
   * that layout's price, plan features, restore purchase and terms views.
   */
  @NonNull
  public final PaywallOnboardingSnippetStepSubscriptionBinding subscriptionStep;

  @NonNull
  public final PaywallSnippetStepSuccessBinding successStep;

  private PaywallOnboardingFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull PaywallSnippetStepLoadingBinding loadingStep,
      @NonNull PaywallOnboardingSnippetStepSubscriptionBinding subscriptionStep,
      @NonNull PaywallSnippetStepSuccessBinding successStep) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.loadingStep = loadingStep;
    this.subscriptionStep = subscriptionStep;
    this.successStep = successStep;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallOnboardingFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.f;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.r;
      View loadingStep = ViewBindings.findChildViewById(rootView, id);
      if (loadingStep == null) {
        break missingId;
      }
      PaywallSnippetStepLoadingBinding binding_loadingStep = PaywallSnippetStepLoadingBinding.bind(loadingStep);

      id = R.id.W;
      View subscriptionStep = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionStep == null) {
        break missingId;
      }
      // This nested bind checks eleven more children. If any of them is missing, it throws before
      // the success step is looked up.
      PaywallOnboardingSnippetStepSubscriptionBinding binding_subscriptionStep = PaywallOnboardingSnippetStepSubscriptionBinding.bind(subscriptionStep);

      id = R.id.Y;
      View successStep = ViewBindings.findChildViewById(rootView, id);
      if (successStep == null) {
        break missingId;
      }
      PaywallSnippetStepSuccessBinding binding_successStep = PaywallSnippetStepSuccessBinding.bind(successStep);

      // The root cast requires a RelativeLayout. The arguments follow the constructor's order.
      return new PaywallOnboardingFragmentBinding((RelativeLayout) rootView, imageView,
          binding_loadingStep, binding_subscriptionStep, binding_successStep);
    }
    // Reached only by a break from the block above, with id holding the first id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
