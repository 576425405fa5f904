package com.dalsatia.model.ranking

import com.gardator.foundation.model.CustomStringConvertible

/**
 * Lists ranking kinds, global and periodic, each keyed by an upper-case raw string used as its
 * description.
 */
enum class RankingType(var rawValue: String) : CustomStringConvertible {
    global("GLOBAL"),
    periodic("PERIODIC");

    override val description: String
        get() = this.rawValue

    companion object {
        /**
         * The input is upper-cased before matching. An unknown string returns null, which Ranking
         * turns into notMappable.
         */
        fun fromRawValue(rawValue: String): RankingType? {
            return entries.find { it.rawValue == rawValue.uppercase() }
        }
    }
}
