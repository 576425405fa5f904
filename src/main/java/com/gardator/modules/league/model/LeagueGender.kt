/*
 * Maps league gender restrictions between two spellings: a lowercase rawValue exposed as
 * description, and uppercase codes parsed by fromRawValue.
 */
package com.gardator.modules.league.model

import com.gardator.foundation.model.CustomStringConvertible

enum class LeagueGender(
    var rawValue: String,
) : CustomStringConvertible {
    mixed("mixed"),
    male("male"),
    female("female"),
    openGender("open"),
    ;

    override val description: String
        get() = rawValue

    companion object {
        /**
         * Matches only the uppercase codes, not rawValue: "UNRESTRICTED" gives openGender, while
         * "open" or "male" give null.
         */
        fun fromRawValue(rawValue: String): LeagueGender? {
            return when (rawValue) {
                "UNRESTRICTED" -> openGender
                "MALE" -> male
                "MIXED" -> mixed
                "FEMALE" -> female
                else -> null
            }
        }
    }
}
