package com.dalsatia.model.ranking

import com.gardator.foundation.model.CustomStringConvertible

/**
 * Lists ranking units, points or level. Lookup upper-cases the input and returns null for unknown
 * strings. level keeps decimals in RankingRank.formatValue.
 */
enum class RankingUnit(var rawValue: String) : CustomStringConvertible {
    points("POINTS"),
    level("LEVEL");

    override val description: String
        get() = this.rawValue

    companion object {
        fun fromRawValue(rawValue: String): RankingUnit? {
            return entries.find { it.rawValue == rawValue.uppercase() }
        }
    }
}
