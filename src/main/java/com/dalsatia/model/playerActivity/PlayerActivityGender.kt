/*
 * Defines which genders an activity admits and checks a user's gender against that restriction.
 */
package com.dalsatia.model.playerActivity

import com.dalsatia.model.people.Gender
import com.gardator.foundation.model.CustomStringConvertible

enum class PlayerActivityGender(var rawValue: String) : CustomStringConvertible {
    male("MALE"),
    female("FEMALE"),
    unrestricted("UNRESTRICTED");

    override val description: String
        get() = rawValue

    companion object {
        /**
         * Matching ignores case, and any unmatched input, including an empty string, falls back to
         * unrestricted, so this never returns null.
         */
        fun fromRawValue(rawValue: String) = PlayerActivityGender
            .entries
            .firstOrNull { type -> type.rawValue == rawValue.uppercase() }
            ?: unrestricted
    }
}


/**
 * Unrestricted accepts every user gender, while male and female accept only the equal Gender
 * value, so a female activity checked against a male user returns false.
 */
fun PlayerActivityGender.matchesGender(userGender: Gender): Boolean {
    return this == PlayerActivityGender.male && userGender == Gender.male
            || this == PlayerActivityGender.female && userGender == Gender.female
            || this == PlayerActivityGender.unrestricted
}
