/*
 * Holds a payment method's title with an optional subtitle, icon and warning.
 */
package com.gardator.modules.payment.view

data class PaymentSummaryPaymentMethodItem(
    val title: String,
    val subtitle: PaymentSummaryPaymentMethodItemSubtitle?,
    val icon: Int?,
    val warning: PaymentSummaryPaymentMethodItemWarning?,
)
