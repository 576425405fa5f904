/*
 * Carries the card fields entered in the form, which become Stripe CardParams on submission.
 */
package com.gardator.modules.payment.manager.stripe

data class StripePaymentCardDetails(
    val cardNumber: String,
    val name: String,
    val expMonth: Int,
    val expYear: Int,
    val cvnNumber: String
)
