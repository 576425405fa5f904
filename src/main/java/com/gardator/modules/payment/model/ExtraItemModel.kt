/*
 * Describes one extra for display, with a mutable amount and optional bounds.
 */
package com.gardator.modules.payment.model

data class ExtraItemModel (
    val data: Any,
    val icon: Int,
    val title: String,
    val price: String,
    val priceComment: String,
    val warning: String?,
    var amount: Int,
    val maxAmount: Int?,
    val minAmount: Int?
)
