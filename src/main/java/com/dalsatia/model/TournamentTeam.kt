/*
 * Maps one team entry from JSON into its id, its average level, its list of players and an
 * optional owner.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

import java.math.BigDecimal

class TournamentTeam(json: JSONObject): JSONMappable() {
    val id: Id = Id(json.getAny("team_id"))
    val averageLevel: BigDecimal = json.optDecimal("avg_level_value", 2)
    val players: List<TournamentPlayer> = json.getJSONArray("players").flatMap { jsonObject ->
        TournamentPlayer(jsonObject)
    }
    /**
     * owner_id is read only when the key exists, so a team without an owner gets a null ownerId.
     */
    val ownerId: Id? = if (json.has("owner_id")) Id(json.getAny("owner_id")) else null
}
