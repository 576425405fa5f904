/*
 * Lists the two ranking kinds and maps server text to them; description returns the raw text.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible
import java.util.Locale

enum class RankingType(var rawValue: String) : CustomStringConvertible {
    global("GLOBAL"),
    periodic("PERIODIC");

    // Requirements
    // CustomStringConvertible
    override val description: String
        get() = rawValue

    companion object {
        /**
         * The input is upper-cased with the default locale before the comparison, so "global"
         * matches global. Unmatched text returns null rather than throwing.
         */
        fun fromRawValue(rawValue: String): RankingType? {
            for (item in values()) {
                if (item.rawValue == rawValue.uppercase(Locale.getDefault())) {
                    return item
                }
            }
            return null
        }
    }

}
