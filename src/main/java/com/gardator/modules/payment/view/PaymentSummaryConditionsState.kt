package com.gardator.modules.payment.view

/**
 * Has a single case, loaded, holding both link strings.
 */
internal sealed class PaymentSummaryConditionsState {

    data class loaded(
        val termsUrl: String,
        val privacyUrl: String,
    ) : PaymentSummaryConditionsState()
}
