/*
 * Holds what one payment-method row shows, plus an untyped payload and an optional tenant label.
 */
package com.gardator.modules.payment.view

import androidx.annotation.DrawableRes

data class UserPaymentMethodItem(
    val data: Any,
    val name: String,
    @DrawableRes val icon: Int,
    val description: String,
    val valid: Boolean,
    @DrawableRes val accessoryIcon: Int,
    val tenant: String?,
)
