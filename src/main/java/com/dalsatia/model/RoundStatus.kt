/*
 * Lists round states in the order future, next, upcoming, ongoing, closed, and maps upper-case
 * server text to them.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible
import java.util.Locale

enum class RoundStatus(val rawValue: String) : CustomStringConvertible {
    future("FUTURE"),
    next("NEXT"),
    upcoming("UPCOMING"),
    ongoing("ONGOING"),
    closed("CLOSED");

    override val description: String
        get() = rawValue

    companion object {
        /**
         * The input is upper-cased before matching, and unmatched text returns null, which leaves
         * the caller to decide what to do.
         */
        fun fromRawValue(rawValue: String): RoundStatus? {
            for (item in values()) {
                if (item.rawValue == rawValue.uppercase(Locale.getDefault())) {
                    return item
                }
            }
            return null
        }
    }
}
