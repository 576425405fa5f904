/*
 * Binds a plan card whose root is a MaterialCardView, exposing a best-deal label, a divider and
 * the price, rate and savings text views. inflate builds the card and passes the root to bind,
 * which checks the five children in a fixed order. bind builds the binding only when all five are
 * found. SnippetPlanFeaturesBinding binds this layout twice, once per plan card, each time against
 * that card's own root.
 */
package com.gardator.modules.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.gardator.modules.payment.R;

public final class SnippetPlanCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView bestDealTextView;

  /**
   * Typed as a plain View, so any view class works for the divider and no narrower cast is applied
   * to it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView planPriceTextView;

  @NonNull
  public final TextView planRateTextView;

  @NonNull
  public final TextView planSavingsTextView;

  private SnippetPlanCardBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView bestDealTextView, @NonNull View divider,
      @NonNull TextView planPriceTextView, @NonNull TextView planRateTextView,
      @NonNull TextView planSavingsTextView) {
    this.rootView = rootView;
    this.bestDealTextView = bestDealTextView;
    this.divider = divider;
    this.planPriceTextView = planPriceTextView;
    this.planRateTextView = planRateTextView;
    this.planSavingsTextView = planSavingsTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SnippetPlanCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnippetPlanCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.snippet_plan_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnippetPlanCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.best_deal_text_view;
      // findViewById is generic, so a view with this ID that is not a TextView fails with a
      // ClassCastException here rather than reaching the null check.
      TextView bestDealTextView = rootView.findViewById(id);
      if (bestDealTextView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.plan_price_text_view;
      TextView planPriceTextView = rootView.findViewById(id);
      if (planPriceTextView == null) {
        break missingId;
      }

      id = R.id.plan_rate_text_view;
      TextView planRateTextView = rootView.findViewById(id);
      if (planRateTextView == null) {
        break missingId;
      }

      id = R.id.plan_savings_text_view;
      TextView planSavingsTextView = rootView.findViewById(id);
      if (planSavingsTextView == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws a ClassCastException after all
      // children were found.
      return new SnippetPlanCardBinding((MaterialCardView) rootView, bestDealTextView, divider,
          planPriceTextView, planRateTextView, planSavingsTextView);
    }
    // This line is reached only through a break, and id then names the first child found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
