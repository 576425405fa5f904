/*
 * Binds a PaymentSelectorCartSplitPaymentInfoFragment to five views stored on the fragment, among
 * them a ViewGroup for players and two labels. It also wires two more views to splitPayment and
 * showMoreInfo. Two different objects share the name splitPaymentButtonView: the fragment's field
 * holds the view with the button view group id, while this binding's own field holds the clickable
 * button. unbind clears the five fragment fields, then detaches the two listeners kept here.
 */
package com.gardator.modules.payment.deprecated.cart.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class PaymentSelectorCartSplitPaymentInfoFragment_ViewBinding implements Unbinder {
  private PaymentSelectorCartSplitPaymentInfoFragment target;

  /**
   * Distinct from target.splitPaymentButtonView: this one is the clicked button, while that one
   * comes from a different id.
   */
  private View splitPaymentButtonView;

  private View moreInfoView;

  public PaymentSelectorCartSplitPaymentInfoFragment_ViewBinding(
      final PaymentSelectorCartSplitPaymentInfoFragment target, View source) {
    this.target = target;

    View view;
    // Bound to the view group id, not the button id used further down, so both ids must exist
    // under source.
    target.splitPaymentButtonView = Utils.findRequiredView(source, R.id.payment_selector_cart_split_payment_button_view_group, "field 'splitPaymentButtonView'");
    target.playersView = Utils.findRequiredView(source, R.id.payment_selector_cart_split_payment_players_view_group, "field 'playersView'");
    // Typed as ViewGroup, so a layout that gives this id to a view that is not a group throws at
    // bind time.
    target.playersStackView = Utils.findRequiredViewAsType(source, R.id.payment_selector_cart_split_payment_players_container_view_group, "field 'playersStackView'", ViewGroup.class);
    target.priceLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_price_text_view, "field 'priceLabel'", TextView.class);
    target.remainingAmountLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_remaining_amount_value, "field 'remainingAmountLabel'", TextView.class);
    // This lookup only attaches a click handler; the found button is kept in this binding's field,
    // not on the fragment.
    view = Utils.findRequiredView(source, R.id.payment_selector_cart_split_payment_button, "method 'splitPayment$app_productionRelease'");
    splitPaymentButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.splitPayment$app_productionRelease();
      }
    });
    // Only a click handler is attached here; no fragment field refers to this view.
    view = Utils.findRequiredView(source, R.id.payment_selector_cart_split_payment_more_info, "method 'showMoreInfo'");
    moreInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMoreInfo();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentSelectorCartSplitPaymentInfoFragment target = this.target;
    // target is nulled right after this check, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splitPaymentButtonView = null;
    target.playersView = null;
    target.playersStackView = null;
    target.priceLabel = null;
    target.remainingAmountLabel = null;

    // Uses this binding's own field, the button, because the fragment's field of the same name was
    // already nulled above and pointed at a different view anyway.
    splitPaymentButtonView.setOnClickListener(null);
    splitPaymentButtonView = null;
    moreInfoView.setOnClickListener(null);
    moreInfoView = null;
  }
}
