/*
 * Enumerates tournament types by uppercase wire string and parses input case-insensitively.
 */
package com.dalsatia.model.tournament

import com.gardator.foundation.model.CustomStringConvertible

/// Tournament type.
enum class TournamentType(val rawValue: String) : CustomStringConvertible {
    express("EXPRESS"),

    quick("QUICK"),

    /// Unknown.
    unknown("UNKNOWN");

    companion object {
        /**
         * Unrecognised input such as "classic" falls back to unknown, so the result is never null.
         */
        fun fromRawValue(rawValue: String) =
            entries.find { it.rawValue == rawValue.uppercase() } ?: unknown
    }

    override val description: String
        get() = rawValue
}
