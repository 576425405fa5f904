/*
 * Either hidden, or visible with a discount price that may be null.
 */
package com.gardator.modules.payment.view

sealed class PaymentSummaryPromoState {
    data class visible(
        val discountPrice: String?,
    ) : PaymentSummaryPromoState()

    data object hidden : PaymentSummaryPromoState()
}
