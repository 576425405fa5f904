/*
 * Maps gender strings onto activity gender cases and works out which cases a person of a given
 * Gender may join. Parsing treats "OPEN" as unrestricted, and compatibleWith returns null for a
 * null gender or any Gender other than male or female.
 */
package com.dalsatia.model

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
         * Lists male, female, mixed, unrestricted, which is not the declaration order that
         * values() returns.
         */
        val all: List<ActivityGender> = listOf(male, female, mixed, unrestricted)

        fun fromRawValue(rawValue: String): ActivityGender? {
            // "OPEN" is accepted as an alias for unrestricted
            if (rawValue == "OPEN") {
                return unrestricted
            }
            for (i in values()) {
                // Upper-casing lets "female" match female, but the alias test above runs before it
                // and is case-sensitive, so "open" returns null.
                if (i.rawValue == rawValue.toUpperCase()) {
                    return i
                }
            }
            return null
        }

        fun compatibleWith(gender: Gender?): List<ActivityGender>? {
            if (gender == null) {
                return null
            } else {
                return when (gender) {
                    Gender.male -> listOf(ActivityGender.male, ActivityGender.mixed, ActivityGender.unrestricted)
                    Gender.female -> listOf(ActivityGender.female, ActivityGender.mixed, ActivityGender.unrestricted)
                    else -> null
                }
            }
        }
    }
}
