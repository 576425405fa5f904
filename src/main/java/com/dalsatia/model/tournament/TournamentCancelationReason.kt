/*
 * Maps a raw cancellation code to a reason and exposes that code as its description.
 */
package com.dalsatia.model.tournament

import com.gardator.foundation.model.CustomStringConvertible

enum class TournamentCancelationReason(val rawValue: String) : CustomStringConvertible {
    missingPlayers("CANCELED_MISSING_PLAYERS"),
    byAdmin("CANCELED_BY_ADMIN"),
    unknown("UNKNOWN"),
    ;

    override val description: String
        get() = rawValue

    companion object {
        /**
         * Input is uppercased before comparing, so "canceled_missing_players" gives
         * missingPlayers. Unmatched codes return unknown and never null.
         */
        fun fromRawValue(rawValue: String) =
            entries.firstOrNull { it.rawValue == rawValue.uppercase() } ?: unknown
    }
}
