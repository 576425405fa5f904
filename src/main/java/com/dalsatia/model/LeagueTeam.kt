/*
 * Parses a league team from JSON: its id, its average level read as a decimal, its players, and
 * its registration info from a nested object.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import java.math.BigDecimal

class LeagueTeam : JSONMappable {

    val id: Id
    val averageLevel: BigDecimal
    val players: List<LeaguePlayer>
    val registeredInfo: LeagueTeamRegisteredInfo

    /* init() */

    constructor(json: JSONObject) : super() {
        id = Id(json.getAny("team_id"))
        averageLevel = (json.optDecimal("average_level", 2))
        // Player order matters, because userIsCaptain treats the first entry as the captain.
        players = (json.getJSONArray("players").flatMap { LeaguePlayer(it) })
        registeredInfo = (LeagueTeamRegisteredInfo(json.getJSONObject("registered_info")))
    }

}
