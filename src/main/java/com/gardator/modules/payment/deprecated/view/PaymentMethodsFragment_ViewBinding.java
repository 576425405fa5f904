/*
 * Binds the payment methods fragment to six views: a loading view, the credit card container, and
 * a title plus a container for each of the two wallet lists. There are no click handlers, so
 * unbind only clears the six fragment fields and marks the binding as used.
 */
package com.gardator.modules.payment.deprecated.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class PaymentMethodsFragment_ViewBinding implements Unbinder {
  private PaymentMethodsFragment target;

  public PaymentMethodsFragment_ViewBinding(PaymentMethodsFragment target, View source) {
    this.target = target;

    // The loading and title views are typed as plain View, so only their presence is checked, not
    // their class.
    target.loadingView = Utils.findRequiredView(source, R.id.payment_method_loading, "field 'loadingView'");
    target.creditCardsContainer = Utils.findRequiredViewAsType(source, R.id.credit_cards_viewGroup, "field 'creditCardsContainer'", ViewGroup.class);
    target.gardatorWalletsTitleView = Utils.findRequiredView(source, R.id.payment_methods_gardator_wallet_title, "field 'gardatorWalletsTitleView'");
    target.gardatorWalletsStackView = Utils.findRequiredViewAsType(source, R.id.payment_methods_gardator_wallet_container, "field 'gardatorWalletsStackView'", LinearLayout.class);
    target.merchantWalletsTitleView = Utils.findRequiredView(source, R.id.payment_methods_merchant_wallet_title, "field 'merchantWalletsTitleView'");
    target.merchantWalletsStackView = Utils.findRequiredViewAsType(source, R.id.payment_methods_merchant_wallet_container, "field 'merchantWalletsStackView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PaymentMethodsFragment target = this.target;
    // Calling unbind a second time reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.creditCardsContainer = null;
    target.gardatorWalletsTitleView = null;
    target.gardatorWalletsStackView = null;
    target.merchantWalletsTitleView = null;
    target.merchantWalletsStackView = null;
  }
}
