/*
 * Models one round of a league: its id, its status, its groups, its match days and optional lists
 * of arriving and leaving team ids. The JSON constructor needs a known status, treats missing
 * arrays as empty, and drops any group or match day whose parsing throws. Equality and hashing use
 * only the id.
 */
package com.dalsatia.model.league

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id

class LeagueRound : JSONMappable {
    val id: Id
    val roundStatus: RoundStatus
    val groups: List<LeagueGroup>
    val matchDays: List<LeagueMatchDay>
    val teamsUpcoming: List<Id>?
    val teamsLeaving: List<Id>?

    constructor(
        id: Id,
        roundStatus: RoundStatus,
        groups: List<LeagueGroup>,
        matchDays: List<LeagueMatchDay>,
        teamsUpcoming: List<Id>?,
        teamsLeaving: List<Id>?
    ) : super() {
        this.id = id
        this.roundStatus = roundStatus
        this.groups = groups
        this.matchDays = matchDays
        this.teamsUpcoming = teamsUpcoming
        this.teamsLeaving = teamsLeaving
    }

    @Throws(AnemoneException.notMappable::class)
    constructor(json: JSONObject) : super(json) {
        this.id = Id(json.getIdString("round_id"))
        // A status string that RoundStatus does not recognise stops the whole round from being
        // built.
        this.roundStatus = RoundStatus.fromRawValue(json.getString("round_status")) ?: throw AnemoneException.notMappable
        // A missing array becomes an empty list, and elements that fail to parse are left out
        // instead of failing the round.
        this.groups = json.optJSONArray("groups")?.mapNotNull { this.parseGroup(it) } ?: listOf<LeagueGroup>()
        this.matchDays = json.optJSONArray("matchdays")?.mapNotNull { this.parseMatchDay(it) } ?: listOf<LeagueMatchDay>()
        // These stay null when the key is absent, so an absent key is not the same as an empty
        // list.
        this.teamsUpcoming = json.optStringList("new_teams_upcoming")?.map { Id(it) }
        this.teamsLeaving = json.optStringList("teams_leaving")?.map { Id(it) }
    }

    /**
     * Catches any exception from LeagueGroup and returns null, which lets mapNotNull skip the
     * entry.
     */
    @Suppress("CANNOT_INFER_PARAMETER_TYPE")
    private fun parseGroup(it: JSONObject): LeagueGroup? =
        try {
            LeagueGroup(it)
        }
        catch (_: Exception) {
            null
        }

    @Suppress("CANNOT_INFER_PARAMETER_TYPE")
    private fun parseMatchDay(it: JSONObject): LeagueMatchDay? =
        try {
            LeagueMatchDay(it)
        }
        catch (_: Exception) {
            null
        }

    /**
     * Two rounds with the same id are equal even if their status, groups or match days differ.
     */
    override fun equals(other: Any?): Boolean =
        if (other !is LeagueRound) {
            false
        }
        else {
            this.id == other.id
        }

    override fun hashCode(): Int = this.id.hashCode()
}
