/*
 * Holds one match's payment details as plain strings, where only location, resource and resource
 * properties may be null, plus the title for the pay action.
 */
package com.gardator.modules.payment.deprecated.match.model

data class PaymentMatchInfoItem(
    val title: String,
    val matchName: String,
    val dateTime: String,
    val location: String?,
    val resource: String?,
    val resourceProperties: String?,
    val duration: String,
    val level: String,
    val gender: String,
    val price: String,
    val payActionTitle: String,
)
