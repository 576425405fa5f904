/*
 * Binds a RelativeLayout root that holds an image and three step sections, each bound through its
 * own binding class. bind resolves the children in order: the image, then the loading,
 * subscription and success steps, building each nested binding right after its container view is
 * found. It returns only when all four are present; otherwise it throws with the name of the first
 * missing id.
 */
package com.gardator.modules.paywall.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.paywall.R;

public final class PaywallFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Binding for the loading section. It is created by that section's own bind from the child view
   * found under its id.
   */
  @NonNull
  public final PaywallSnippetStepLoadingBinding loadingStep;

  @NonNull
  public final PaywallSnippetStepSubscriptionBinding subscriptionStep;

  @NonNull
  public final PaywallSnippetStepSuccessBinding successStep;

  private PaywallFragmentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull PaywallSnippetStepLoadingBinding loadingStep,
      @NonNull PaywallSnippetStepSubscriptionBinding subscriptionStep,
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
  public static PaywallFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.f;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.r;
      // Held as a plain View, because only the nested binding class knows the children inside it.
      // The nested bind runs before the next id is checked, so any exception it throws propagates
      // ahead of a missing later sibling.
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
      PaywallSnippetStepSubscriptionBinding binding_subscriptionStep = PaywallSnippetStepSubscriptionBinding.bind(subscriptionStep);

      id = R.id.Y;
      View successStep = ViewBindings.findChildViewById(rootView, id);
      if (successStep == null) {
        break missingId;
      }
      PaywallSnippetStepSuccessBinding binding_successStep = PaywallSnippetStepSuccessBinding.bind(successStep);

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new PaywallFragmentBinding((RelativeLayout) rootView, imageView, binding_loadingStep,
          binding_subscriptionStep, binding_successStep);
    }
    // Reached only by a break, when id holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
