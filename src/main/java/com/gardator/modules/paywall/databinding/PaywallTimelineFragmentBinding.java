/*
 * Binds the timeline paywall screen: a RelativeLayout root holding a close button and four
 * included layouts for the loading, subscription, success and terms parts. bind finds each include
 * by ID and hands it to that layout's own bind, so one call yields a tree of bindings whose fields
 * reach every nested view. Binding stops with a NullPointerException at the first missing view,
 * checked in the order close button, loading, subscription, success, terms.
 */
package com.gardator.modules.paywall.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gardator.modules.paywall.R;

public final class PaywallTimelineFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * These are nested bindings rather than views: each wraps the root of an included layout and
   * exposes that layout's own children.
   */
  @NonNull
  public final PaywallSnippetStepLoadingBinding loadingLayout;

  @NonNull
  public final PaywallTimelineSnippetStepSubscriptionBinding subscriptionLayout;

  @NonNull
  public final PaywallSnippetStepSuccessBinding successLayout;

  @NonNull
  public final PaywallTermsAndConditionTextBinding termsLayout;

  private PaywallTimelineFragmentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeButton, @NonNull PaywallSnippetStepLoadingBinding loadingLayout, @NonNull PaywallTimelineSnippetStepSubscriptionBinding subscriptionLayout, @NonNull PaywallSnippetStepSuccessBinding successLayout, @NonNull PaywallTermsAndConditionTextBinding termsLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.loadingLayout = loadingLayout;
    this.subscriptionLayout = subscriptionLayout;
    this.successLayout = successLayout;
    this.termsLayout = termsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallTimelineFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.paywall_timeline_close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.paywall_timeline_loading;
      // The include is looked up as a plain View because the nested binding's bind takes a View
      // and applies its own root cast.
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // If a child inside the included layout is missing, this nested bind throws its own
      // exception naming that child rather than paywall_timeline_loading, and the throw at the end
      // of this method is never reached.
      PaywallSnippetStepLoadingBinding binding_loadingLayout = PaywallSnippetStepLoadingBinding.bind(loadingLayout);

      id = R.id.paywall_timeline_subscription;
      View subscriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionLayout == null) {
        break missingId;
      }
      PaywallTimelineSnippetStepSubscriptionBinding binding_subscriptionLayout = PaywallTimelineSnippetStepSubscriptionBinding.bind(subscriptionLayout);

      id = R.id.paywall_timeline_success;
      View successLayout = ViewBindings.findChildViewById(rootView, id);
      if (successLayout == null) {
        break missingId;
      }
      PaywallSnippetStepSuccessBinding binding_successLayout = PaywallSnippetStepSuccessBinding.bind(successLayout);

      id = R.id.paywall_timeline_terms;
      View termsLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsLayout == null) {
        break missingId;
      }
      PaywallTermsAndConditionTextBinding binding_termsLayout = PaywallTermsAndConditionTextBinding.bind(termsLayout);

      // The cast requires the layout root to be a RelativeLayout. Any other root class makes this
      // line throw ClassCastException, even after every lookup has succeeded.
      return new PaywallTimelineFragmentBinding((RelativeLayout) rootView, closeButton, binding_loadingLayout, binding_subscriptionLayout, binding_successLayout, binding_termsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
