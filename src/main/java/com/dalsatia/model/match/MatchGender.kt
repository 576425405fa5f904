/*
 * Lists the gender rules a match can have, each tied to the uppercase string used in serialized
 * data.
 */
package com.dalsatia.model.match

import com.gardator.foundation.model.CustomStringConvertible

enum class MatchGender(var rawValue: String) : CustomStringConvertible {

    male("MALE"),
    female("FEMALE"),
    mixed("MIXED"),
    unrestricted("ALL");

    companion object {
        val all: List<MatchGender> = listOf(male, female, mixed, unrestricted)

        /**
         * Uppercases the input first, so "all" yields unrestricted, while an unmatched string
         * gives null.
         */
        fun fromRawValue(rawValue: String): MatchGender? {
            return MatchGender.entries.find { it.rawValue == rawValue.uppercase() }
        }
    }

    override val description: String
        get() = rawValue
}
