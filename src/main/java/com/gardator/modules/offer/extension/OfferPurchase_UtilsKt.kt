/*
 * Formats a purchase balance for display, choosing the formatting by which balance variant is
 * present.
 */
package com.gardator.modules.offer.extension

import com.dalsatia.model.payment.OfferPurchase

fun OfferPurchase.Balance.formatBalance(): String {
    return when (this) {
        is OfferPurchase.Balance.money -> amount.formatCurrency()
        is OfferPurchase.Balance.units -> amount.toPlainString()
    }
}
