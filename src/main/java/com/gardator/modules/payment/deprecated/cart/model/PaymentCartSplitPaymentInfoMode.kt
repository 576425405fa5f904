/*
 * Three exclusive split-payment display states; only playersVisible carries data, a list of player
 * or empty rows.
 */
package com.gardator.modules.payment.deprecated.cart.model

sealed class PaymentCartSplitPaymentInfoMode {

    object unavailable : PaymentCartSplitPaymentInfoMode()

    object splitButtonVisible : PaymentCartSplitPaymentInfoMode()

    data class playersVisible(val playerItems: List<PaymentCartSplitPaymentPlayerItemType>) :
        PaymentCartSplitPaymentInfoMode()
}
