/*
 * Maps activity kinds to the upper-case raw strings used in JSON, and looks a raw string back up
 * without regard to case.
 */
package com.gardator.common_utils.interactor

import com.gardator.foundation.model.CustomStringConvertible

enum class ActivityListInteractorActivityType(val rawValue: String) : CustomStringConvertible {
    course("COURSE"),
    lesson("LESSON"),
    tournament("TOURNAMENT"),
    league("LEAGUE"),
    playerActivity("ACTIVITY");

    override val description: String
        get() {
            return rawValue
        }

    companion object {
        fun fromRawValue(rawValue: String?): ActivityListInteractorActivityType? {
            // Upper-casing first lets "lesson" and "Lesson" both match, while a null or unknown
            // string returns null.
            val upperCasedRawValue = rawValue?.uppercase()
            return values().firstOrNull { it.rawValue == upperCasedRawValue }
        }
    }
}
