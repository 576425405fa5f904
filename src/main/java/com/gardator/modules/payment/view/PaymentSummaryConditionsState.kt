/*
 * State of the payment summary conditions. Its one case carries the terms and privacy URLs.
 */
package com.gardator.modules.payment.view

sealed class PaymentSummaryConditionsState {

    data class loaded(
        val termsUrl: String,
        val privacyUrl: String,
    ) : PaymentSummaryConditionsState()
}
