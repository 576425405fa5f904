/*
 * Each split-payment list row is either a player slot or an empty slot, and both carry title and
 * price strings.
 */
package com.gardator.modules.payment.deprecated.cart.model

sealed class PaymentCartSplitPaymentPlayerItemType {
    data class player(
        val data: Any,
        val id: String?,
        val photo: String?,
        val title: String,
        val price: String,
        val isOwner: Boolean
    ) : PaymentCartSplitPaymentPlayerItemType()

    data class empty(val title: String, val price: String) : PaymentCartSplitPaymentPlayerItemType()
}
