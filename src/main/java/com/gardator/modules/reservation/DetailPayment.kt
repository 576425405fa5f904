/*
 * Pairs a match status with a price already formatted as text.
 */
package com.gardator.modules.reservation

data class DetailPayment(
    val matchStatus: DetailMatchStatus,
    val price: String,
)
