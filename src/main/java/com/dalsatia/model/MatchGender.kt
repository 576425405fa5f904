/*
 * Maps match gender restrictions to and from upper-case raw strings and lists which restrictions a
 * player's Gender may join. description returns the raw string, so parsing it with invoke gives
 * the same value back.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

enum class MatchGender(var rawValue: String): CustomStringConvertible {
    male ("MALE"),
    female ("FEMALE"),
    mixed ("MIXED"),
    unrestricted ("UNRESTRICTED");

    override val description: String
        get() { return rawValue }

    companion object {
        val all: List<MatchGender> = listOf(male, female, mixed, unrestricted)

        /**
         * Case-insensitive lookup: "mixed" yields mixed, and an unmatched string gives null.
         */
        operator fun invoke(rawValue: String): MatchGender? {
            return MatchGender.values().firstOrNull { it.rawValue == rawValue.toUpperCase() }
        }

        /**
         * Null or any other Gender gives null, not an empty list.
         */
        fun compatibleWith(gender: Gender?): List<MatchGender>? {
            return when (gender) {
                Gender.male -> listOf(MatchGender.male, MatchGender.mixed, MatchGender.unrestricted)
                Gender.female -> listOf(MatchGender.female, MatchGender.mixed, MatchGender.unrestricted)
                else -> null
            }
        }
    }
}
