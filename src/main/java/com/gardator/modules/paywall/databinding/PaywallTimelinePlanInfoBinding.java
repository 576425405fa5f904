/*
 * Binds a plan block made of a plan name text and a price text under a LinearLayout root. bind
 * looks up the name first, then the price, and throws a NullPointerException naming the first one
 * that is absent. The subscription step binding calls it on its included plan info view.
 */
package com.gardator.modules.paywall.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gardator.modules.paywall.R;

public final class PaywallTimelinePlanInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView planNameText;

  @NonNull
  public final TextView priceText;

  private PaywallTimelinePlanInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView planNameText, @NonNull TextView priceText) {
    this.rootView = rootView;
    this.planNameText = planNameText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallTimelinePlanInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.paywall_timeline_plan_name_text;
      TextView planNameText = ViewBindings.findChildViewById(rootView, id);
      if (planNameText == null) {
        break missingId;
      }

      id = R.id.paywall_timeline_price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // Reached only when both lookups found a view. The LinearLayout cast throws
      // ClassCastException if the passed root is of another class.
      return new PaywallTimelinePlanInfoBinding((LinearLayout) rootView, planNameText, priceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
