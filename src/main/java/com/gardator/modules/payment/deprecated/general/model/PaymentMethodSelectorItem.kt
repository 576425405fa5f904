/*
 * Describes one payment method entry for a selector; it counts as a PaymentOptionItem.
 */
package com.gardator.modules.payment.deprecated.general.model

import androidx.annotation.DrawableRes

data class PaymentMethodSelectorItem(
    val data: Any,
    val name: String,
    val description: String? = null,
    @DrawableRes val icon: Int,
    val selected: Boolean
) : PaymentOptionItem
