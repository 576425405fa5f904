/*
 * Maps a raw registration status string to an enum value.
 */
package com.dalsatia.model.tournament

import com.gardator.foundation.model.CustomStringConvertible

enum class TournamentRegistrationStatus(val rawValue: String) : CustomStringConvertible {
    `open`("OPEN"), closed("CLOSED"), unknown("UNKNOWN");

    override val description: String
        get() = rawValue

    companion object {
        /**
         * Matching is case-insensitive, so "open" and "Open" both give open. Anything else gives
         * unknown.
         */
        fun fromRawValue(rawValue: String) = entries.firstOrNull { it.rawValue == rawValue.uppercase() } ?: unknown
    }
}
