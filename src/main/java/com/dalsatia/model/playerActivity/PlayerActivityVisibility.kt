/*
 * Lists the two visibility levels of a player activity, each tied to an uppercase raw string that
 * also serves as its description, and offers a lookup from raw text.
 */
package com.dalsatia.model.playerActivity

import com.gardator.foundation.model.CustomStringConvertible
import java.util.Locale

enum class PlayerActivityVisibility(var rawValue: String) : CustomStringConvertible {
    public_("PUBLIC"),
    private_("PRIVATE");

    companion object {
        /**
         * Uppercases the input first, so "public" finds public_; unmatched text gives null.
         */
        fun fromRawValue(rawValue: String): PlayerActivityVisibility? {
            var enumType: PlayerActivityVisibility? = null
            for (value in values()) {
                if (value.rawValue == rawValue.uppercase(Locale.ROOT)) {
                    return value
                }
            }
            return enumType
        }
    }

    override val description: String
        get() = rawValue
}
