/*
 * Typed access to the subscription step: a LinearLayout root with the plans section, a free-trial
 * text, a purchase button, a restore button and a terms container. Three of these are wrapped in
 * their own bindings, so one bind call here builds the whole tree of plans, cards, restore and
 * terms. Children are checked in that order and the first one absent stops the call.
 */
package com.gardator.modules.paywall.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gardator.modules.paywall.R;

public final class PaywallSnippetStepSubscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PaywallSnippetPlanFeaturesBinding planFeaturesLayout;

  @NonNull
  public final TextView freeTrialInfoTextView;

  @NonNull
  public final Button purchaseButton;

  @NonNull
  public final PaywallRestorePurchaseBinding restoreButton;

  @NonNull
  public final PaywallTermsAndConditionTextBinding termsContainer;

  private PaywallSnippetStepSubscriptionBinding(@NonNull LinearLayout rootView, @NonNull PaywallSnippetPlanFeaturesBinding planFeaturesLayout, @NonNull TextView freeTrialInfoTextView, @NonNull Button purchaseButton, @NonNull PaywallRestorePurchaseBinding restoreButton, @NonNull PaywallTermsAndConditionTextBinding termsContainer) {
    this.rootView = rootView;
    this.planFeaturesLayout = planFeaturesLayout;
    this.freeTrialInfoTextView = freeTrialInfoTextView;
    this.purchaseButton = purchaseButton;
    this.restoreButton = restoreButton;
    this.termsContainer = termsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallSnippetStepSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.paywall_subscription_plan_features;
      View planFeaturesLayout = ViewBindings.findChildViewById(rootView, id);
      if (planFeaturesLayout == null) {
        break missingId;
      }
      // The plans section is bound before anything else, so an absent card or child inside it
      // throws from that nested bind first.
      PaywallSnippetPlanFeaturesBinding binding_planFeaturesLayout = PaywallSnippetPlanFeaturesBinding.bind(planFeaturesLayout);

      id = R.id.paywall_subscription_free_trial_info;
      TextView freeTrialInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialInfoTextView == null) {
        break missingId;
      }

      id = R.id.paywall_subscription_purchase_button;
      // A view found under this id that is not a Button fails with ClassCastException at the
      // assignment, not with the missing-view error.
      Button purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.paywall_subscription_restore;
      View restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }
      // The restore view is itself the TextView root of PaywallRestorePurchaseBinding, so it is
      // cast there.
      PaywallRestorePurchaseBinding binding_restoreButton = PaywallRestorePurchaseBinding.bind(restoreButton);

      id = R.id.paywall_subscription_terms;
      View termsContainer = ViewBindings.findChildViewById(rootView, id);
      if (termsContainer == null) {
        break missingId;
      }
      // The terms container gets its own binding in the same way.
      PaywallTermsAndConditionTextBinding binding_termsContainer = PaywallTermsAndConditionTextBinding.bind(termsContainer);

      return new PaywallSnippetStepSubscriptionBinding((LinearLayout) rootView, binding_planFeaturesLayout, freeTrialInfoTextView, purchaseButton, binding_restoreButton, binding_termsContainer);
    }
    // Holds the id of whichever direct child was absent; ids inside nested bindings never reach
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
