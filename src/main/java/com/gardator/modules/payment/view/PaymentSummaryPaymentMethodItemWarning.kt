package com.gardator.modules.payment.view

import com.synedor.compose.components.alerts.GardatorAlertType

/**
 * Without an explicit style, warnings use GardatorAlertType.empty.
 */
data class PaymentSummaryPaymentMethodItemWarning(
    val text: String,
    val style: GardatorAlertType = GardatorAlertType.empty,
)
