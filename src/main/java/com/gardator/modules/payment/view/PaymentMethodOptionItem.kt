/*
 * Payment method row with icon, name and optional description but no trailing icon.
 */
package com.gardator.modules.payment.view

data class PaymentMethodOptionItem(val data: Any, val icon: Int, val name: String, val description: String?) :
    PaymentMethodItem
