/*
 * Enumerates match types with the upper-case strings used in JSON.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

enum class MatchType(val rawValue: String) : CustomStringConvertible {
    anemone("ANEMONE"),
    syltekCrm("SYLTEKCRM"),
    unknown("UNKNOWN");

    companion object {
        fun fromRawValue(rawValue: String): MatchType {
            // Unlike MatchStatus and MatchVisibility, an unmatched string falls back to unknown,
            // so this never returns null.
            return MatchType.values().find { it.rawValue == rawValue.uppercase() } ?: unknown
        }
    }

    override val description: String
        get() = rawValue

}
