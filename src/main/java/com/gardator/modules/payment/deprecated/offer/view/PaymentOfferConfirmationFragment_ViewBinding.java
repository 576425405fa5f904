/*
 * Binds the confirmation fragment's single animation view from the inflated layout, and clears it
 * again on unbind. Unbind can run only once per binding.
 */
package com.gardator.modules.payment.deprecated.offer.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.gardator.R;

public final class PaymentOfferConfirmationFragment_ViewBinding implements Unbinder {
  private PaymentOfferConfirmationFragment target;

  public PaymentOfferConfirmationFragment_ViewBinding(PaymentOfferConfirmationFragment target,
      View source) {
    this.target = target;

    target.resultAnimation = Utils.findRequiredViewAsType(source, R.id.payment_offer_confirmation_result_animation_view, "field 'resultAnimation'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    PaymentOfferConfirmationFragment target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultAnimation = null;
  }
}
