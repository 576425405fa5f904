/*
 * Typed access to a plan card layout: a FrameLayout root with a card, price, duration and
 * best-deal texts and an overlay view. The constructor is private, so bind is the only way to
 * build one; it looks the five children up by id in that order and either returns a complete
 * binding or throws, so no field is null.
 */
package com.gardator.modules.paywall.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gardator.modules.paywall.R;
import com.google.android.material.card.MaterialCardView;

public final class PaywallSnippetPlanCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView durationView;

  @NonNull
  public final TextView bestDealTextView;

  @NonNull
  public final View overlayView;

  private PaywallSnippetPlanCardBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView cardView, @NonNull TextView priceView, @NonNull TextView durationView, @NonNull TextView bestDealTextView, @NonNull View overlayView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.priceView = priceView;
    this.durationView = durationView;
    this.bestDealTextView = bestDealTextView;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallSnippetPlanCardBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, and break leaves the block for the error path with
    // that id still set.
    missingId: {
      id = R.id.paywall_plan_card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.paywall_plan_price_view;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.paywall_plan_duration_view;
      TextView durationView = ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      id = R.id.paywall_plan_best_deal_text_view;
      TextView bestDealTextView = ViewBindings.findChildViewById(rootView, id);
      if (bestDealTextView == null) {
        break missingId;
      }

      id = R.id.paywall_plan_overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported before a
      // wrong root type.
      return new PaywallSnippetPlanCardBinding((FrameLayout) rootView, cardView, priceView, durationView, bestDealTextView, overlayView);
    }
    // For example, if the card is found but the price view is not, id is still
    // paywall_plan_price_view and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
