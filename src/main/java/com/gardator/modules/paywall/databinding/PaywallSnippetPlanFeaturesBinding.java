/*
 * Typed access to the plans section: a LinearLayout root with a monthly and an annual plan card,
 * each wrapped in its own PaywallSnippetPlanCardBinding, and a features container. bind checks the
 * children in that order and fails on the first one absent.
 */
package com.gardator.modules.paywall.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gardator.modules.paywall.R;

public final class PaywallSnippetPlanFeaturesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PaywallSnippetPlanCardBinding monthlyPlan;

  @NonNull
  public final PaywallSnippetPlanCardBinding annualPlan;

  @NonNull
  public final LinearLayout featuresLayout;

  private PaywallSnippetPlanFeaturesBinding(@NonNull LinearLayout rootView, @NonNull PaywallSnippetPlanCardBinding monthlyPlan, @NonNull PaywallSnippetPlanCardBinding annualPlan, @NonNull LinearLayout featuresLayout) {
    this.rootView = rootView;
    this.monthlyPlan = monthlyPlan;
    this.annualPlan = annualPlan;
    this.featuresLayout = featuresLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallSnippetPlanFeaturesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.paywall_plan_monthly;
      View monthlyPlan = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlan == null) {
        break missingId;
      }
      // The monthly card is bound at once, so a child absent inside it throws from the card's
      // bind, naming that inner id, before the annual card or features layout is checked.
      PaywallSnippetPlanCardBinding binding_monthlyPlan = PaywallSnippetPlanCardBinding.bind(monthlyPlan);

      id = R.id.paywall_plan_annual;
      View annualPlan = ViewBindings.findChildViewById(rootView, id);
      if (annualPlan == null) {
        break missingId;
      }
      // Both plans use the same card binding type, so the two expose the same fields.
      PaywallSnippetPlanCardBinding binding_annualPlan = PaywallSnippetPlanCardBinding.bind(annualPlan);

      id = R.id.paywall_plan_features_layout;
      LinearLayout featuresLayout = ViewBindings.findChildViewById(rootView, id);
      if (featuresLayout == null) {
        break missingId;
      }

      return new PaywallSnippetPlanFeaturesBinding((LinearLayout) rootView, binding_monthlyPlan, binding_annualPlan, featuresLayout);
    }
    // Only ids checked at this level reach here; failures inside a card have already thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
