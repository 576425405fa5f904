/*
 * Maps cancellation codes to reasons by comparing the upper-cased input with each rawValue, so
 * "canceled_by_admin" gives byAdmin and any unmatched code gives unknown rather than null.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

enum class TournamentCancelationReason(val rawValue: String): CustomStringConvertible {
    missingPlayers("CANCELED_MISSING_PLAYERS"),
    byAdmin("CANCELED_BY_ADMIN"),
    unknown("UNKNOWN");

    override val description: String
        get() = rawValue

    companion object {
        fun fromRawValue(rawValue: String) = values().firstOrNull { it.rawValue == rawValue.toUpperCase() } ?: unknown
    }
}
