/*
 * Holds display text for one cart booking entry; sportIcon is the only Int field, and every other
 * field is a String.
 */
package com.gardator.modules.payment.deprecated.cart.model

data class PaymentSelectorCartInfoItem(
    val title: String,
    val subtitle: String,
    val sportIcon: Int,
    val resourceName: String,
    val resourceType: String,
    val date: String,
    val startTime: String,
    val endTime: String,
    val duration: String,
    val cancelationPolicy: String
)
