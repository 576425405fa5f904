/*
 * Lists the two ways a player can enroll in an activity, singly or as a team, with raw string
 * values used for mapping.
 */
package com.dalsatia.model.playerActivity

import com.gardator.foundation.model.CustomStringConvertible

enum class PlayerActivityEnrollmentType(val rawValue: String) : CustomStringConvertible {
    single("SINGLE"),
    team("TEAM");

    override val description: String
        get() = rawValue


    companion object {
        /**
         * Matching ignores case because the input is uppercased, so "team" gives team, and any
         * unmatched value such as "duo" falls back to single.
         */
        fun fromRawValue(rawValue: String) = PlayerActivityEnrollmentType
            .entries
            .firstOrNull { type -> type.rawValue == rawValue.uppercase() }
            ?: single
    }
}
