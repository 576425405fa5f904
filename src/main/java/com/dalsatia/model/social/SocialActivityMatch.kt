/*
 * Builds the match attached to a social activity from JSON in its constructor. Id, teams, results,
 * start and end dates and sport are read directly. Tenant and location are optional: each becomes
 * null both when its key is absent and when parsing it throws. players is not stored; each read
 * flattens every team's players again, so each hasPlayer call rebuilds that list before searching
 * it.
 */
package com.dalsatia.model.social

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.location.LocationInfo
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchResult
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.MatchTenant
import com.dalsatia.model.match.MatchVisibility
import com.gardator.foundation.extension.any
import com.gardator.foundation.extension.mapNotNullCatching
import java.util.Date

class SocialActivityMatch(json: JSONObject) : JSONMappable(json) {

    val matchId: MatchId = MatchId(json.getString("match_id"))

    val teams: List<MatchTeam> = json.getJSONArray("teams").mapNotNull { MatchTeam(it) }

    val results: List<MatchResult> = json.getJSONArray("results").mapNotNull { MatchResult(it) }

    val startDate: Date = json.getDate("start_date")

    val endDate: Date = json.getDate("end_date")

    val sportId: SportId = SportId(json.getString("sport_id"))

    val tenant: MatchTenant? = if (json.has("tenant")) {
        try {
            MatchTenant(json.getJSONObject("tenant"))
        } catch (e: java.lang.Exception) {
            null
        }
    } else {
        null
    }

    val players: List<MatchPlayer>
        get() {
            val list = mutableListOf<MatchPlayer>()
            for (team in this.teams) {
                // Players are collected team by team, in the order the teams were parsed.
                list += team.players.mapNotNullCatching { it }
            }
            return list
        }

    val location: LocationInfo? = if (json.has("location_info")) {
        try {
            LocationInfo(json.getJSONObject("location_info"))
        } catch (e: java.lang.Exception) {
            null
        }
    } else {
        null
    }

    fun hasPlayer(userId: Id): Boolean {
        return players.any { it.userId == userId }
    }

    val visibility: MatchVisibility? = json.optString("visibility")?.let { MatchVisibility.fromRawValue(it) }

    /**
     * Returns the first team whose result is won, or null if no team has that result.
     */
    fun getWinningTeam() : MatchTeam? {
        return this.teams.firstOrNull { it.teamResult == MatchTeam.Result.won }
    }
}
