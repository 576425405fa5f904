/*
 * Describes an extra with an icon, a current amount, optional amount limits and optional warning
 * text.
 */
package com.gardator.modules.payment.deprecated.general.model

import androidx.annotation.DrawableRes

data class PaymentProductExtraItem(
    val data: Any,
    @DrawableRes val icon: Int,
    val name: String,
    val price: String,
    val amount: Int,
    val minAmount: Int?,
    val maxAmount: Int?,
    val warning: String?
)
