/*
 * Lists the units a ranking is measured in; the level case makes RankingRank.formattedValue keep
 * decimals.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible
import java.util.Locale

enum class RankingUnit(var rawValue: String) : CustomStringConvertible {
    points("POINTS"),
    level("LEVEL");

    override val description: String
        get() = rawValue

    companion object {
        /**
         * Lookup is case-insensitive through upper-casing, and unknown text gives null, which
         * Ranking turns into a mapping failure.
         */
        fun fromRawValue(rawValue: String): RankingUnit? {
            for (item in values()) {
                if (item.rawValue == rawValue.uppercase(Locale.getDefault())) {
                    return item
                }
            }
            return null
        }
    }
}
