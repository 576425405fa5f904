/*
 * Binds the subscription step of the timeline paywall: trial texts, a plan info block, a subscribe
 * button and a restore control under a LinearLayout root. bind resolves the plain views directly
 * and passes the two included layouts to PaywallTimelinePlanInfoBinding.bind and
 * PaywallRestorePurchaseBinding.bind, so the result nests those bindings.
 * PaywallTimelineFragmentBinding in turn builds this binding from its included subscription view.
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

public final class PaywallTimelineSnippetStepSubscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView freeTrialInfoTextView;

  @NonNull
  public final TextView trialLabel;

  @NonNull
  public final TextView trialDaysText;

  /**
   * Nested binding over the included plan info layout; its views are reached as
   * planInfo.planNameText and planInfo.priceText.
   */
  @NonNull
  public final PaywallTimelinePlanInfoBinding planInfo;

  @NonNull
  public final Button subscribeButton;

  /**
   * This field holds the binding of an included layout, not a Button; its view is reached through
   * restoreButton.getRoot().
   */
  @NonNull
  public final PaywallRestorePurchaseBinding restoreButton;

  private PaywallTimelineSnippetStepSubscriptionBinding(@NonNull LinearLayout rootView, @NonNull TextView freeTrialInfoTextView, @NonNull TextView trialLabel, @NonNull TextView trialDaysText, @NonNull PaywallTimelinePlanInfoBinding planInfo, @NonNull Button subscribeButton, @NonNull PaywallRestorePurchaseBinding restoreButton) {
    this.rootView = rootView;
    this.freeTrialInfoTextView = freeTrialInfoTextView;
    this.trialLabel = trialLabel;
    this.trialDaysText = trialDaysText;
    this.planInfo = planInfo;
    this.subscribeButton = subscribeButton;
    this.restoreButton = restoreButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallTimelineSnippetStepSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this fixed order. For example, if both paywall_timeline_trial_label and the
      // plan info block are missing, the message names paywall_timeline_trial_label because it is
      // checked first.
      id = R.id.paywall_timeline_free_trial_info;
      TextView freeTrialInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialInfoTextView == null) {
        break missingId;
      }

      id = R.id.paywall_timeline_trial_label;
      TextView trialLabel = ViewBindings.findChildViewById(rootView, id);
      if (trialLabel == null) {
        break missingId;
      }

      id = R.id.paywall_timeline_trial_days_text;
      TextView trialDaysText = ViewBindings.findChildViewById(rootView, id);
      if (trialDaysText == null) {
        break missingId;
      }

      id = R.id.paywall_timeline_plan_info_layout;
      View planInfo = ViewBindings.findChildViewById(rootView, id);
      if (planInfo == null) {
        break missingId;
      }
      // A missing name or price text inside the plan block makes this nested call throw, naming
      // that inner ID instead of paywall_timeline_plan_info_layout.
      PaywallTimelinePlanInfoBinding binding_planInfo = PaywallTimelinePlanInfoBinding.bind(planInfo);

      id = R.id.paywall_timeline_subscribe_button;
      Button subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.paywall_timeline_restore;
      View restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }
      PaywallRestorePurchaseBinding binding_restoreButton = PaywallRestorePurchaseBinding.bind(restoreButton);

      return new PaywallTimelineSnippetStepSubscriptionBinding((LinearLayout) rootView, freeTrialInfoTextView, trialLabel, trialDaysText, binding_planInfo, subscribeButton, binding_restoreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
