/*
 * Models one team within a match: its roster of MatchPlayer entries, player limits and optional
 * result, read from and written to JSON. The copy method builds a team with a new roster while
 * keeping every other field. Equality and hashing depend only on the id, so two teams with the
 * same id but different rosters compare equal.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.gardator.foundation.model.CustomStringConvertible

class MatchTeam : JSONMappable, JSONSerializable {
    val id: Id
    val players: List<MatchPlayer>
    val minPlayers: Int
    val maxPlayers: Int?
    val teamResult: Result?

    constructor(
        id: Id,
        players: List<MatchPlayer>,
        minPlayers: Int,
        maxPlayers: Int?,
        teamResult: Result?


    ){
        this.id = id
        this.players = players
        this.minPlayers = minPlayers
        this.maxPlayers = maxPlayers
        this.teamResult = teamResult
    }

    constructor(json: JSONObject) : super(json) {
        id = Id(json.getAny("team_id"))
        players = json.getJSONArray("players").flatMap { MatchPlayer(it) }
        minPlayers = json.getInt("min_players")
        maxPlayers = json.optInt("max_players")
        // An absent team_result, or one matching no Result value, leaves teamResult null; matching
        // upper-cases the input, so "won" becomes won.
        teamResult = json.optString("team_result")?.let { Result.fromRawValue(it) }
    }

    fun copy(players: List<MatchPlayer>): MatchTeam {
        return MatchTeam(id, players, minPlayers, maxPlayers, teamResult)
    }

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            setString("team_id", id.value)
            setJSONArray("players", JSONArray(players.map { it.toJson() }))
            setInt("min_players", minPlayers)
            setInt("max_players", maxPlayers)
            // description yields the upper-case raw value, for example WON; a null result passes
            // null to setString.
            setString("team_result", teamResult?.description)
        }
    }

    override fun equals(other: Any?): Boolean {
        // A non-MatchTeam or null makes the safe cast yield null, which cannot equal the non-null
        // id, so the result is false.
        return (other as? MatchTeam)?.id == id
    }

    /**
     * Hashes the id alone to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
    /**
     * Outcome for this team; fromRawValue upper-cases its input and returns null when nothing
     * matches.
     */
    enum class Result(val rawValue: String) : CustomStringConvertible {
        won("WON"),
        drawn("DRAWN"),
        lost("LOST");

        companion object {
            fun fromRawValue(rawValue: String): Result? {
                return values().find { it.rawValue == rawValue.uppercase() }
            }
        }

        override val description: String
            get() = rawValue
    }

}
