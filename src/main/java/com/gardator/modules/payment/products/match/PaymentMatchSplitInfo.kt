/*
 * Holds split pricing: an optional split price and full-price message, plus the players involved.
 */
package com.gardator.modules.payment.products.match

import com.gardator.modules.payment.view.PaymentPlayerItem

internal data class PaymentMatchSplitInfo(
    val splitPrice: String?,
    val fullPriceMessage: String?,
    val players: List<PaymentPlayerItem>
)
