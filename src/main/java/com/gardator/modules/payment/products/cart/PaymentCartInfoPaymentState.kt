/*
 * Chooses which cart price rows show: both split and full, only split, or only full, with each
 * single-row variant carrying an optional warning.
 */
package com.gardator.modules.payment.products.cart

sealed class PaymentCartInfoPaymentState {
    data class splitAndAll(
        val splitItem: PaymentCartInfoSplitPriceItem,
        val fullItem: PaymentCartInfoFullPriceItem,
    ) : PaymentCartInfoPaymentState()

    data class onlySplit(
        val item: PaymentCartInfoSplitPriceItem,
        val warningMessage: String?,
    ) : PaymentCartInfoPaymentState()

    data class onlyAll(
        val item: PaymentCartInfoFullPriceItem,
        val warningMessage: String?,
    ) : PaymentCartInfoPaymentState()
}
