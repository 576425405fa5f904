/*
 * Holds the ready-formatted texts the presenter builds for the fragment.
 */
package com.gardator.modules.payment.products.match

internal data class PaymentMatchInfo(
    val title: String,
    val typeOfMatch: String?,
    val descriptionItems: List<String>,
    val duration: String
)
