/*
 * Describes one payment method row for display; data is typed Any, so readers must cast it.
 */
package com.gardator.modules.payment.deprecated.general.model

data class PaymentMethodItem(
    val data: Any,
    val name: String,
    val icon: Int,
    val description: String,
    val valid: Boolean,
    val accessoryIcon: Int,
    val tenant: String?
)
