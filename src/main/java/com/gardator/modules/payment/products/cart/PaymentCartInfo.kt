/*
 * Holds the title, description lines, duration and payment state shown for a cart.
 */
package com.gardator.modules.payment.products.cart

data class PaymentCartInfo(
    val title: String,
    val descriptionItems: List<String>,
    val duration: String,
    val paymentState: PaymentCartInfoPaymentState
)
