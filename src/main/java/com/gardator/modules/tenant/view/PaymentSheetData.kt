/*
 * Values for presenting a payment sheet; publishable key may be null.
 */
package com.gardator.modules.tenant.view

data class PaymentSheetData(
    val paymentIntentClientSecret: String,
    val tenantName: String,
    val publishableKey: String?
)
