/*
 * Builds a tournament team from a JSON object, requiring team_id and a players array and reading
 * avg_level_value and owner_id as optional. Each player element goes through parsePlayer, so one
 * player that fails to parse throws and aborts the whole team.
 */
package com.dalsatia.model.tournament

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import java.math.BigDecimal

/// Tournament team.
class TournamentTeam(
    /// Team id.
    val id: Id,

    /// Average level. Might not be available.
    val averageLevel: BigDecimal?,

    /// Players.
    val players: List<TournamentPlayer>,

    /// Owner id.
    val ownerId: Id?
) : JSONMappable() {
    @Throws(Throwable::class)
    constructor(json: JSONObject) : this(
        id = Id(json.getString("team_id")),
        averageLevel = json.optBigDecimal("avg_level_value", 2),
        players = json.getJSONArray("players").mapNotNull { parsePlayer(it) },
        ownerId = if (json.has("owner_id")) Id(json.getString("owner_id")) else null
    )

    companion object {
        @Throws(Throwable::class)
        private fun parsePlayer(json: JSONObject): TournamentPlayer
        {
            return TournamentPlayer(json);
        }
    }
}
