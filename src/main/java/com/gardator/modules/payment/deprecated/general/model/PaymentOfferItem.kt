/*
 * Pairs an untyped data payload with a display name and price text.
 */
package com.gardator.modules.payment.deprecated.general.model

data class PaymentOfferItem(
    val data: Any,
    val name: String,
    val price: String,
)
