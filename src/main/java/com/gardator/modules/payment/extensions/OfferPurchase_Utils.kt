/*
 * Units are shown with toPlainString, while money is passed to formatCurrency.
 */
package com.gardator.modules.payment.extensions

import com.dalsatia.model.payment.OfferPurchase

fun OfferPurchase.Balance.formatBalance(): String {
    return when (this) {
        is OfferPurchase.Balance.units -> {
            this.amount.toPlainString()
        }
        is OfferPurchase.Balance.money -> {
            this.amount.formatCurrency()
        }
    }
}
