/*
 * Lists the gender choices, each described by its uppercase raw string. fromRawValue uppercases
 * its input, so "male" matches male, and it returns null when nothing matches.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

enum class Gender(var rawValue: String) : CustomStringConvertible {

    hidden("HIDDEN"),
    male("MALE"),
    female("FEMALE");

    override val  description: String
        get() = rawValue

    companion object {

        val all = listOf(
            hidden,
            male,
            female
        )

        fun fromRawValue(rawValue: String): Gender?  {
            return values().firstOrNull() { it.rawValue == rawValue.toUpperCase() }
        }
    }
}
