/*
 * Holds one team's row in a league classification: average level, players, points, and match, set
 * and game tallies. It is built either from explicit values or from JSON. In the JSON path, points
 * and every tally fall back to zero when absent, while team id, average level and players are read
 * with get calls that have no default.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import java.math.BigDecimal

class LeagueClassificationTeam : JSONMappable {
    val teamId: Id
    val averageLevel: Double
    val players: List<LeaguePlayer>
    val points: BigDecimal
    val matchesPlayed: Int
    val matchesWon: Int
    val matchesTied: Int
    val matchesLost: Int
    val setsWon: Int
    val setsBalance: Int
    val setsLost: Int
    val gamesWon: Int
    val gamesBalance: Int
    val gamesLost: Int

    constructor(teamId: Id,
                averageLevel: Double,
                players: List<LeaguePlayer>,
                points: BigDecimal,
                matchesPlayed: Int,
                matchesWon: Int,
                matchesTied: Int,
                matchesLost: Int,
                setsWon: Int,
                setsBalance: Int,
                setsLost: Int,
                gamesWon: Int,
                gamesBalance: Int,
                gamesLost: Int) {
        this.teamId = teamId
        this.averageLevel = averageLevel
        this.players = players
        this.points = points
        this.matchesPlayed = matchesPlayed
        this.matchesWon = matchesWon
        this.matchesTied = matchesTied
        this.matchesLost = matchesLost
        this.setsWon = setsWon
        this.setsBalance = setsBalance
        this.setsLost = setsLost
        this.gamesWon = gamesWon
        this.gamesBalance = gamesBalance
        this.gamesLost = gamesLost
    }

    constructor(json: JSONObject) {
        this.teamId = Id(json.getString("team_id"))
        this.averageLevel = json.getDouble("average_level")
        // Missing points fall back to BigDecimal(0.0), whose scale is 0; BigDecimal.equals
        // compares scale, so compare points with compareTo rather than equals.
        points = json.optDecimal("points", 2) ?: BigDecimal(0.0)
        // Each missing tally becomes 0, so an absent count and a real zero cannot be told apart.
        matchesPlayed = json.optInt("matches_played") ?: 0
        matchesWon = json.optInt("matches_won") ?: 0
        matchesTied = json.optInt("matches_tied") ?: 0
        matchesLost = json.optInt("matches_lost") ?: 0
        setsWon = json.optInt("sets_won") ?: 0
        setsBalance = json.optInt("sets_balance") ?: 0
        setsLost = json.optInt("sets_lost") ?: 0
        gamesWon = json.optInt("games_won") ?: 0
        gamesBalance = json.optInt("games_balance") ?: 0
        gamesLost = json.optInt("games_lost") ?: 0
        // Players has no fallback, and each entry becomes a LeaguePlayer with no per-item catch,
        // unlike the lists in League.
        this.players = json.getJSONArray("players").flatMap { LeaguePlayer(it) }
    }
}
