/*
 * Either hidden, or visible with the partner name and price strings to show.
 */
package com.gardator.modules.payment.view

sealed class PaymentSummaryPartnerState {
    data class visible(
        val partnerName: String,
        val price: String,
    ) : PaymentSummaryPartnerState()

    data object hidden : PaymentSummaryPartnerState()
}
