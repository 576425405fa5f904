/*
 * Pairs a title with an optional description for a league enrollment helper.
 */
package com.gardator.modules.payment.products.league

data class PaymentLeagueEnrollmentHelperItem(
    val title: String,
    val description: String?
)
