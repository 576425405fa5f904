/*
 * Pairs a country's display name with its code for card entry.
 */
package com.gardator.modules.payment.addCard

data class CardCountry(
    val name: String,
    val code: String,
)
