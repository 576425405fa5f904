/*
 * Maps activity gender strings to constants and back through rawValue.
 */
package com.dalsatia.model.activity

import com.dalsatia.model.people.Gender
import com.gardator.foundation.model.CustomStringConvertible

enum class ActivityGender(var rawValue: String) : CustomStringConvertible {
    mixed("MIXED"),
    male("MALE"),
    female("FEMALE"),
    unrestricted("UNRESTRICTED");

    override val description: String
        get() = rawValue

    companion object {
        /**
         * Lists the activity genders a player may join, e.g. female gives female, mixed and
         * unrestricted; any other input, null included, gives null.
         */
        fun forGender(gender: Gender?): List<ActivityGender>? = when (gender) {
            Gender.male -> listOf(male, mixed, unrestricted)
            Gender.female -> listOf(female, mixed, unrestricted)
            else -> null
        }

        // "OPEN" is accepted as an alias of unrestricted.
        fun fromRawValue(rawValue: String): ActivityGender? = when (rawValue) {
            "OPEN" -> unrestricted
            else -> entries.firstOrNull { it.rawValue == rawValue.uppercase() }
        }

        val all: List<ActivityGender> = listOf(male, female, mixed, unrestricted)
    }
}
