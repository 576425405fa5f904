/*
 * Payment method row that, unlike the option variant, shows a trailing action icon.
 */
package com.gardator.modules.payment.view

data class PaymentMethodActionItem(
    val data: Any,
    val icon: Int,
    val name: String,
    val description: String?,
    val actionIcon: Int?,
) : PaymentMethodItem
