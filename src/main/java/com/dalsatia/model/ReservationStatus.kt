/*
 * Lists reservation states and matches server text against them in lower case. Any unmatched value
 * falls back to unknown, so the lookup always returns a case.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible
import java.util.Locale

enum class ReservationStatus(val rawValue: String) : CustomStringConvertible {
    prereservation("prereservation"),
    confirmed("confirmed"),
    canceled("canceled"),
    paid("paid"),
    deleted("deleted"),
    unknown("unknown");

    override val description: String
        get() = rawValue

    companion object {
        /**
         * "Paid" is lower-cased to "paid" and matches, while "refunded" returns unknown.
         */
        fun fromRawValue(value: String): ReservationStatus {
            for (item in values()) {
                if (item.rawValue == value.lowercase(Locale.getDefault())) {
                    return item
                }
            }
            return unknown
        }
    }
}
