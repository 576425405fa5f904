/*
 * Holds average game statistics for players over three trailing windows of 7, 30 and 365 days,
 * alongside a level range and a sport id. It is built either from explicit values or from a JSON
 * object, where each window's stats come from its own nested object and are parsed by the
 * GameStats JSON constructor. Only the three GameStats are public; the level bounds and sport id
 * stay private to the class.
 */
package com.dalsatia.model.player

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.config.SportId
import java.math.BigDecimal

class PlayersAverageStats : JSONMappable {
    val last7DaysGameStats: GameStats
    val last30DaysGameStats: GameStats
    val last365DaysGameStats: GameStats
    private val minLevel: BigDecimal
    private val maxLevel: BigDecimal
    private val sportId: SportId

    constructor(
        minLevel: BigDecimal,
        maxLevel: BigDecimal,
        sportId: SportId,
        last7DaysGameStats: GameStats,
        last30DaysGameStats: GameStats,
        last365DaysGameStats: GameStats
    ) {
        this.minLevel = minLevel
        this.maxLevel = maxLevel
        this.sportId = sportId
        this.last7DaysGameStats = last7DaysGameStats
        this.last30DaysGameStats = last30DaysGameStats
        this.last365DaysGameStats = last365DaysGameStats
    }

    constructor(json: JSONObject) {
        this.minLevel = json.getBigDecimal("min_level", 2)
        this.maxLevel = json.getBigDecimal("max_level", 2)
        // The sport id is read as an untyped value and wrapped in SportId, so whatever JSON type
        // the getter returns is passed through unchanged.
        this.sportId = SportId(json.getAny("sport_id"))
        this.last7DaysGameStats = GameStats(json.getJSONObject("last_7_days_stats"))
        this.last30DaysGameStats = GameStats(json.getJSONObject("last_30_days_stats"))
        this.last365DaysGameStats = GameStats(json.getJSONObject("last_365_days_stats"))
    }
}
