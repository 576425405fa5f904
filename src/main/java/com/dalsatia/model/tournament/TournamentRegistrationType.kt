/*
 * Enumerates the two registration modes keyed by uppercase wire strings, parses input
 * case-insensitively and renders each mode as its raw string.
 */
package com.dalsatia.model.tournament

import com.gardator.foundation.model.CustomStringConvertible

/// Tournament registration type.
enum class TournamentRegistrationType(val rawValue: String) : CustomStringConvertible {
    single("SINGLE"), // Single registration
    multiple("MULTIPLE"); // Multiple registration

    companion object {
        /**
         * Returns null for unrecognised input such as "team", since there is no fallback case.
         */
        fun fromRawValue(rawValue: String) = entries.find { it.rawValue == rawValue.uppercase() }

        fun getAllCases(): List<TournamentRegistrationType> = listOf(
            single,
            multiple
        )
    }

    override val description: String
        get() = rawValue
}
