/*
 * Reservation lifecycle states. Each keeps its lowercase wire string, parsed leniently so that any
 * string the enum does not know maps to unknown.
 */
package com.dalsatia.model.match

import com.gardator.foundation.model.CustomStringConvertible
import java.util.Locale

enum class ReservationStatus(val rawValue: String): CustomStringConvertible {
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
         * Find case insensitive
         * @return the enum value or unknown
         */
        fun fromRawValue(value: String): ReservationStatus =
            entries.find { it.rawValue == value.lowercase(Locale.ROOT) } ?: unknown
    }
}
