/*
 * Lists the activity kinds an activity list can be filtered by, each tied to the uppercase raw
 * string used when storing and reading filters.
 */
package com.gardator.modules.activity.interactor

import com.gardator.foundation.model.CustomStringConvertible
import java.util.Locale

enum class ActivityListInteractorActivityType(val rawValue: String): CustomStringConvertible {
    lesson(
        rawValue = "LESSON",
    ),
    tournament(
        rawValue = "TOURNAMENT",
    ),
    league(
        rawValue = "LEAGUE",
    ),
    ;

    override val description: String
        get() = rawValue

    companion object {
        /**
         * Holds lesson and tournament only; league is left out.
         */
        val all = listOf(
            lesson,
            tournament,
        )

        // Case-insensitive lookup; null or unknown values give null
        fun fromRawValue(rawValue: String?) = values().firstOrNull { it.rawValue == rawValue?.uppercase(Locale.getDefault()) }
    }
}
