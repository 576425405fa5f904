/*
 * Models one team in a match: its id, its players, its player limits and an optional result. It is
 * built from a JSON object or from values, and it writes back to JSON under the same keys. Two
 * teams count as equal when their ids match. withPlayers makes a copy with a new player list and
 * leaves the original unchanged.
 */
package com.dalsatia.model.match

import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.dalsatia.model.generic.Id
import com.gardator.foundation.model.CustomStringConvertible

class MatchTeam : JSONMappable, JSONSerializable {

    enum class Result(val rawValue: String) : CustomStringConvertible {
        won("WON"),
        drawn("DRAWN"),
        lost("LOST");

        override val description: String get() = rawValue

        companion object {
            fun fromRawValue(rawValue: String): Result? {
                // The input is uppercased before it is compared, so "won", "Won" and "WON" all
                // give won.
                return values().find { it.rawValue == rawValue.uppercase() }
            }
        }
    }

    val id: Id
    val players: List<MatchPlayer>
    val minPlayers: Int
    val maxPlayers: Int?
    val teamResult: Result?

    constructor(id: Id, players: List<MatchPlayer>, minPlayers: Int, maxPlayers: Int?, teamResult: Result?) : super() {
        this.id = id
        this.players = players
        this.minPlayers = minPlayers
        this.maxPlayers = maxPlayers
        this.teamResult = teamResult
    }

    constructor(json: JSONObject) : super(json) {
        this.id = Id(json.getIdString("team_id"))

        // Each entry in "players" becomes a MatchPlayer, and the list keeps the order of the
        // array.
        this.players = json.getJSONArray("players").mapNotNull { MatchPlayer(it) }

        this.minPlayers = json.getInt("min_players")

        this.maxPlayers = json.optInt("max_players")

        // A "team_result" value that is missing or not recognised gives a null teamResult and does
        // not fail.
        this.teamResult = json.optString("team_result")?.let { teamResult ->
            Result.fromRawValue(teamResult)
        }
    }

    /**
     * Only the id is compared, so two teams with the same id but different players or results are
     * equal; hashCode uses the id as well to match.
     */
    override fun equals(other: Any?): Boolean {
        return (other as? MatchTeam)?.id == this.id
    }

    override fun hashCode(): Int {
        return this.id.hashCode()
    }

    override fun toJSONObject(): JSONObject {
        val json = JSONObject()

        json.putString("team_id", this.id.value)
        json.putArray("players", JSONArray(this.players.map { it.toJSONObject() }))
        json.putInt("min_players", this.minPlayers)
        json.putInt("max_players", this.maxPlayers)
        // The description is the raw string, so won is written as "WON", which fromRawValue reads
        // back.
        json.putString("team_result", this.teamResult?.description)

        return json
    }

    /**
     * The copy keeps the same id, so it is still equal to the original team.
     */
    fun withPlayers(players: List<MatchPlayer>): MatchTeam {
        return MatchTeam(
            id = id,
            players = players,
            minPlayers = minPlayers,
            maxPlayers = maxPlayers,
            teamResult = teamResult
        )
    }
}
