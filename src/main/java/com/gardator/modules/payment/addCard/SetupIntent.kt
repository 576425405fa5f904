/*
 * Pairs the service's publishable key and client secret with the entered card details.
 */
package com.gardator.modules.payment.addCard

data class SetupIntent(
    val publishableKey: String,
    val clientSecret: String,
    val cardNumber: String,
    val cardExpirationMonth: Int,
    val cardExpirationYear: Int,
    val cardCVC: String
)
