/*
 * Binds a PaymentCartSuggestSplitPaymentFragment to its layout. The pay and split buttons are
 * stored on the fragment as Button fields and also call pay and splitPayment when clicked, while
 * the info image only calls showInfo. The binding keeps all three clicked views for unbind, which
 * clears the two fragment fields and detaches the listeners, and which may run only once.
 */
package com.gardator.modules.payment.deprecated.cart.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class PaymentCartSuggestSplitPaymentFragment_ViewBinding implements Unbinder {
  private PaymentCartSuggestSplitPaymentFragment target;

  private View payButtonView;

  private View splitPaymentButtonView;

  private View infoImageView;

  public PaymentCartSuggestSplitPaymentFragment_ViewBinding(final PaymentCartSuggestSplitPaymentFragment target,
      View source) {
    this.target = target;

    View view;
    // The lookup returns a plain View; castView then checks that it is a Button and throws with
    // 'payButton' in the message if it is not, so the layout must use a Button for this id.
    view = Utils.findRequiredView(source, R.id.payment_cart_suggest_split_payment_pay_button, "field 'payButton' and method 'pay$app_productionRelease'");
    target.payButton = Utils.castView(view, R.id.payment_cart_suggest_split_payment_pay_button, "field 'payButton'", Button.class);
    // The uncast view is kept so unbind can still reach it after target.payButton is nulled.
    payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_cart_suggest_split_payment_split_button, "field 'splitPaymentButton' and method 'splitPayment$app_productionRelease'");
    target.splitPaymentButton = Utils.castView(view, R.id.payment_cart_suggest_split_payment_split_button, "field 'splitPaymentButton'", Button.class);
    splitPaymentButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.splitPayment$app_productionRelease();
      }
    });
    // This view only gets a click handler and its class is never checked, so any view type with
    // this id binds.
    view = Utils.findRequiredView(source, R.id.payment_cart_suggest_split_payment_info_image_view, "method 'showInfo$app_productionRelease'");
    infoImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showInfo$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentCartSuggestSplitPaymentFragment target = this.target;
    // Because target is nulled right after this check, a second unbind throws instead of repeating
    // the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payButton = null;
    target.splitPaymentButton = null;

    payButtonView.setOnClickListener(null);
    payButtonView = null;
    splitPaymentButtonView.setOnClickListener(null);
    splitPaymentButtonView = null;
    // Each of the three listeners captured the fragment, and clearing them removes that reference
    // from the views.
    infoImageView.setOnClickListener(null);
    infoImageView = null;
  }
}
