/*
 * Lists the two court sides, with the wire string doubling as the description.
 */
package com.dalsatia.model.player

import com.gardator.foundation.model.CustomStringConvertible

enum class Courtside(var rawValue: String): CustomStringConvertible {
    backhand(rawValue = "BACKHAND"),
    forehand(rawValue = "FOREHAND");

    override val description: String
        get() = rawValue

    companion object {
        val all = listOf(backhand, forehand)

        /**
         * Uppercases the input before matching, so "forehand" gives forehand, and anything
         * unrecognised gives null.
         */
        fun fromRawValue(rawValue: String): Courtside? {
            return entries.find { it.rawValue == rawValue.uppercase() }
        }
    }
}
