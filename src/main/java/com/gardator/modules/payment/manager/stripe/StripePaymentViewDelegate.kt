/*
 * Receives the payment fragment's submitted card details and save choice, or its cancellation.
 */
package com.gardator.modules.payment.manager.stripe

interface StripePaymentViewDelegate {

    fun onPaymentSubmitted(fragment: StripePaymentFragment, details: StripePaymentCardDetails, save: Boolean)

    fun onCancelled(fragment: StripePaymentFragment)
}
