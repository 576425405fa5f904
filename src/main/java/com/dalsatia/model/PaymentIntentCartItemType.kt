/*
 * Lists the kinds of cart item and the raw strings that identify them in JSON. fromRawValue turns
 * a raw string back into a value, and description gives the raw string.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

enum class PaymentIntentCartItemType(private val rawValue: String) : CustomStringConvertible {
    reservation("CUSTOMER_MATCH"),
    match("MATCH_REGISTRATION"),
    offer("OFFER"),
    debt("DEBT"),
    tournament("TOURNAMENT_REGISTRATION"),
    league("LEAGUE_REGISTRATION"),
    walletRecharge("WALLET_RECHARGE");

    companion object {
        fun fromRawValue(rawValue: String): PaymentIntentCartItemType? {
            // Input is upper-cased before a linear search over all values, so "offer" finds offer
            // through "OFFER". No match returns null.
            val rawValue = rawValue.toUpperCase()

            for (value in values()) {
                if (value.rawValue == rawValue) {
                    return value
                }
            }

            return null
        }
    }

    override val description: String
        get() = rawValue
}
