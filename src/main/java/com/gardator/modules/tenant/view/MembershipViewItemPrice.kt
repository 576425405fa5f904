/*
 * Price display values: a preformatted amount, the raw amount string and a billing interval with
 * its count.
 */
package com.gardator.modules.tenant.view

data class MembershipViewItemPrice(
    val formattedAmount: String,
    val amount: String,
    val interval: String,
    val intervalCount: Int
)
