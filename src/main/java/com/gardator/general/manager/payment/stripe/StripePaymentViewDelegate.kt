/*
 * Declares the callbacks a StripePaymentFragment uses to confirm a card payment with the entered
 * details, or to close the fragment.
 */
package com.gardator.general.manager.payment.stripe

interface StripePaymentViewDelegate {
    fun confirmPayment(
        fragment: StripePaymentFragment,
        cardNumber: String,
        name: String?,
        expMonth: Int,
        expYear: Int,
        cvnNumber: String,
        save: Boolean
    )

    fun dismiss(fragment: StripePaymentFragment)
}
