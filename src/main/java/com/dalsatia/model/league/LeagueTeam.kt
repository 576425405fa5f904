/*
 * Describes a team in a league: its id, an optional average level, its players in the order given
 * and its registration details. The players array and the registered_info object are both read
 * from JSON, and a player that fails to parse fails the whole team.
 */
package com.dalsatia.model.league

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import java.math.BigDecimal

class LeagueTeam : JSONMappable {
    val id: Id
    val averageLevel: BigDecimal?
    val players: List<LeaguePlayer>
    val registeredInfo: LeagueTeamRegisteredInfo

    constructor(json: JSONObject) : super() {
        this.id = Id(json.getIdString("team_id"))
        this.averageLevel = json.getBigDecimal("average_level", 2)
        // Player order is kept as given; isCaptain treats the first player as the captain.
        this.players = json.getJSONArray("players").mapNotNull { this.parsePlayer(it) }
        this.registeredInfo = LeagueTeamRegisteredInfo(json.getJSONObject("registered_info"))
    }

    constructor(
        id: Id,
        averageLevel: BigDecimal?,
        players: List<LeaguePlayer>,
        registeredInfo: LeagueTeamRegisteredInfo
    ) : super() {
        this.id = id
        this.averageLevel = averageLevel
        this.players = players
        this.registeredInfo = registeredInfo
    }

    /**
     * There is no try here, so an exception from LeaguePlayer leaves this constructor.
     */
    @Suppress("CANNOT_INFER_PARAMETER_TYPE")
    private fun parsePlayer(it: JSONObject): LeaguePlayer =
        LeaguePlayer(it)
}
