/*
 * Lists the reasons an activity can be canceled, each tied to the uppercase string used in JSON,
 * with unknown as the catch-all for unmatched values.
 */
package com.dalsatia.model.playerActivity

import com.gardator.foundation.model.CustomStringConvertible

enum class PlayerActivityCancelationReason(val rawValue: String) : CustomStringConvertible {
    byOrganizer("BY_ORGANIZER"),
    bySupport("BY_SUPPORT"),
    missingPlayers("MISSING_PLAYERS"),
    unknown("UNKNOWN");

    override val description: String
        get() = rawValue


    companion object {
        /**
         * The input is uppercased before comparing, so "by_support" gives bySupport, and any
         * string with no match, such as "weather", gives unknown instead of null.
         */
        fun fromRawValue(rawValue: String) =
            PlayerActivityCancelationReason
                .entries
                .firstOrNull { it.rawValue == rawValue.uppercase() } ?: unknown
    }
}
