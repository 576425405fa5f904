/*
 * Marks whether a score is valid or missing, and maps server text to those two cases.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible
import java.util.Locale

enum class ScoreStatus(val rawValue: String) : CustomStringConvertible {
    valid("VALID"),
    missing("MISSING");

    override val description: String
        get() = rawValue

    companion object {
        /**
         * The input is upper-cased first, so "missing" matches; anything else returns null.
         */
        fun fromRawValue(rawValue: String): ScoreStatus? {
            for (item in values()) {
                if (item.rawValue == rawValue.uppercase(Locale.getDefault())) {
                    return item
                }
            }
            return null
        }
    }
}
