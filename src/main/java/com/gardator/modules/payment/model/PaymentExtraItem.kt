/*
 * Describes one payment extra for display: drawable icon, price text, amount, optional bounds and
 * warning.
 */
package com.gardator.modules.payment.model

import androidx.annotation.DrawableRes

data class PaymentExtraItem(
    val data: Any,
    @DrawableRes
    val icon: Int,
    val name: String,
    val price: String,
    val amount: Int,
    val minAmount: Int?,
    val maxAmount: Int?,
    val warning: String?,
)
