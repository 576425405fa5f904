/*
 * Holds one user's statistics for one sport: an optional level, game stats over the last 7, 30 and
 * 365 days, and lists of best and toughest partners. The JSON constructor reads each part from its
 * own key, while the second constructor takes ready-made values.
 */
package com.dalsatia.model.player

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import java.math.BigDecimal

class PlayerStats: JSONMappable {
    val userId: Id
    val sportId: SportId
    val level: BigDecimal?
    val last7DaysGameStats: GameStats
    val last30DaysGameStats: GameStats
    val last365DaysGameStats: GameStats
    val bestPartners: List<Partner>
    val toughestPartners: List<Partner>

    constructor(json: JSONObject) {
        userId = Id(json.getAny("user_id"))
        sportId = SportId(json.getAny("sport_id"))
        // Asks for the level with two decimal places through scale = 2.
        level = json.optBigDecimal("level", scale = 2)
        // GameStats construction is not guarded here, so a failure in any of the three period
        // objects propagates out of this constructor.
        last7DaysGameStats = GameStats(json.getJSONObject("last_7_days_stats"))
        last30DaysGameStats = GameStats(json.getJSONObject("last_30_days_stats"))
        last365DaysGameStats = GameStats(json.getJSONObject("last_365_days_stats"))
        // Partners that throw while parsing become null through the helpers and are left out by
        // mapNotNull, so one bad entry shortens the list instead of failing it.
        bestPartners = json.getJSONArray("best_partners").mapNotNull { parseBestPartner(it) }
        toughestPartners = json.getJSONArray("toughest_partners").mapNotNull { parseToughestPartner(it) }
    }

    constructor(userId: Id,
                sportId: SportId,
                level: BigDecimal?,
                last7DaysGameStats: GameStats,
                last30DaysGameStats: GameStats,
                last365DaysGameStats: GameStats,
                bestPartners: List<Partner>,
                toughestPartners: List<Partner>) {
        this.userId = userId
        this.sportId = sportId
        this.level = level
        this.last7DaysGameStats = last7DaysGameStats
        this.last30DaysGameStats = last30DaysGameStats
        this.last365DaysGameStats = last365DaysGameStats
        this.bestPartners = bestPartners
        this.toughestPartners = toughestPartners
    }

    companion object {
        /**
         * Both helpers wrap Partner(it) the same way, turning any exception into null.
         */
        private fun parseBestPartner(it: JSONObject): Partner? {
            return try {
                Partner(it)
            } catch (e: Exception) {
                null
            }
        }

        private fun parseToughestPartner(it: JSONObject): Partner? {
            return try {
                Partner(it)
            } catch (e: Exception) {
                null
            }
        }
    }
}
