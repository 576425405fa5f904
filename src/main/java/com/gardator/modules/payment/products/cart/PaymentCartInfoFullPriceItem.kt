/*
 * Holds the full-price row's price, selection flag and optional registration count.
 */
package com.gardator.modules.payment.products.cart

data class PaymentCartInfoFullPriceItem(
    val price: String,
    val isSelected: Boolean,
    val registrations: Int?,
)
