/*
 * Lists player activity types; blank is the only entry, and it also serves as the fallback for any
 * raw string.
 */
package com.dalsatia.model.playerActivity

import com.gardator.foundation.model.CustomStringConvertible

enum class PlayerActivityType(var rawValue: String) : CustomStringConvertible {
    blank("BLANK");

    override val description: String
        get() = this.rawValue

    companion object {
        /**
         * Unlike the other lookups, an unmatched string falls back to blank, so the result is
         * never null.
         */
        fun fromRawValue(rawValue: String): PlayerActivityType {
            return entries.find { it.rawValue == rawValue.uppercase() } ?: blank
        }
    }
}
