/*
 * Either hides the preauthorization details or carries a price and a message to show.
 */
package com.gardator.modules.payment.view

@Suppress("unused")
sealed class PaymentPreauthState {
    data object hidden : PaymentPreauthState()
    data class preAuth(
            val price: String,
            val message: String
    ) : PaymentPreauthState()
}
