/*
 * Enumerates the kinds of people interaction with their wire strings.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

import java.util.Locale

enum class PeopleInteractionType(
    var rawValue: String
) : CustomStringConvertible
{
    match("MATCH"),
    tournament("TOURNAMENT"),
    lesson("LESSON");

    override val description: String
        get() = rawValue

    companion object
    {
        // Upper-cases with the default locale before comparing, so "lesson" maps to lesson;
        // anything else gives null.
        fun fromRawValue(rawValue: String): PeopleInteractionType? = values().firstOrNull { it.rawValue == rawValue.uppercase(Locale.getDefault()) }
    }
}
