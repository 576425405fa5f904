/*
 * Describes how an activity is played: team size, activity type and the teams involved. In JSON,
 * only activity_type is required, and missing team_size or teams leave those fields null.
 */
package com.dalsatia.model.playerActivity

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class PlayerActivityDynamicsInfo : JSONMappable {
    private val teamSize: Int?
    private val type: PlayerActivityType?
    private val teams: List<PlayerActivityTeam>?

    constructor(teamSize: Int, teams: List<PlayerActivityTeam>, type: PlayerActivityType) : super() {
        this.teamSize = teamSize
        this.teams = teams
        this.type = type
    }

    constructor(json: JSONObject) : super(json) {
        teamSize = json.optInt("team_size")
        teams = json.optJSONArray("teams")?.mapNotNull { PlayerActivityTeam(it) }
        // The type is read with getString, so a missing activity_type key makes parsing fail.
        type = PlayerActivityType.fromRawValue(json.getString("activity_type"))
    }
}
