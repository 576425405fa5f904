/*
 * Models a team in a player activity with an id, an optional level and its players, built directly
 * or from JSON.
 */
package com.dalsatia.model.playerActivity

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import java.math.BigDecimal

class PlayerActivityTeam : JSONMappable {
    private val id: Id
    private val level: BigDecimal?
    private val players: List<PlayerActivityPlayer>

    constructor(id: Id, level: BigDecimal?, players: List<PlayerActivityPlayer>) {
        this.id = id
        this.level = level
        this.players = players
    }

    /**
     * The id wraps whatever value "team_id" holds. The level is read from "team_level" with 2 as
     * the second argument. Each element of the required "players" array becomes a
     * PlayerActivityPlayer.
     */
    constructor(json: JSONObject) : super(json) {
        this.id = Id(json.getAny("team_id"))
        this.level = json.optBigDecimal("team_level", 2)
        this.players = json.getJSONArray("players").mapNotNull { PlayerActivityPlayer(it) }
    }
}
