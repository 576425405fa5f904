/*
 * Builds a league round from a JSON object. The id and status are required, groups and match days
 * are parsed item by item, and the upcoming and leaving team ids are optional. Two rounds are
 * equal when their ids match, whatever their other contents.
 */
package com.dalsatia.model

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class LeagueRound : JSONMappable {

    val id: Id
    val roundStatus: RoundStatus
    val groups: List<LeagueGroup>
    val matchDays: List<LeagueMatchDay>
    val teamsUpcoming: List<Id>?
    val teamsLeaving: List<Id>?

    /* init() */

    constructor(json: JSONObject): super(json) {
        id = Id(json.getAny("round_id"))
        // An unknown status string aborts the whole round with notMappable.
        roundStatus = RoundStatus.fromRawValue(json.getString("round_status"))
            ?: throw AnemoneException.notMappable
        // Groups and match days that fail to parse are skipped
        groups = (json.optJSONArray("groups")?.flatMap<LeagueGroup> { leagueGroup ->
            try {
                return@flatMap LeagueGroup(leagueGroup)
            } catch (error: Exception) {
                return@flatMap null
            }
        } ?: emptyList())
        // A missing groups or matchdays array gives an empty list rather than an error.
        matchDays = (json.optJSONArray("matchdays")?.flatMap<LeagueMatchDay> { leagueMatchDay ->
            try {
                return@flatMap LeagueMatchDay(leagueMatchDay)
            } catch (error: Exception) {
                return@flatMap null
            }
        } ?: emptyList())
        // These stay null when the key is absent, so null means no data while an empty list means
        // an empty array was sent.
        teamsUpcoming = json.optStringArray("new_teams_upcoming")?.map { Id(it) }
        teamsLeaving = json.optStringArray("teams_leaving")?.map { Id(it) }
    }

    /* Overrides */
    override fun equals(other: Any?): Boolean {
        if (other is LeagueRound) {
            return this.id == other.id
        } else {
            return false
        }
    }

    override fun hashCode(): Int = id.hashCode()

}
