package com.dalsatia.model.league

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import java.math.BigDecimal

/**
 * One team's row in a group's classification table. Missing counters become zero, but a missing
 * team id, average level or players list throws.
 */
class LeagueClassificationTeam : JSONMappable {
    // / The team identifier.
    val teamId: Id
    
    // / The team average level.
    val averageLevel: Double
    
    // / The team players.
    val players: List<LeaguePlayer>
    
    // / Number of points obtained by the team.
    val points: BigDecimal
    
    // / Number of matches played.
    val matchesPlayed: Int
    
    // / Number of matches won.
    val matchesWon: Int
    
    // / Number of matches drawn.
    val matchesTied: Int
    
    // / Number of matches lost.
    val matchesLost: Int
    
    // / Number of sets won.
    val setsWon: Int
    
    // / Number of sets balance.
    val setsBalance: Int
    
    // / Number of sets lost.
    val setsLost: Int
    
    // / Number of games won.
    val gamesWon: Int
    
    // / Number of games balance.
    val gamesBalance: Int
    
    // / Number of games lost.
    val gamesLost: Int

    constructor(
        teamId: Id,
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
        gamesLost: Int,
    ) {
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

    /**
     * A throw from here causes LeagueGroup to drop this team rather than fail the whole group.
     */
    constructor(json: JSONObject) {
        this.teamId = Id(json.getString("team_id"))
        this.averageLevel = json.getDouble("average_level")
        // Absent points become zero. BigDecimal.equals also compares scale, so compare points with
        // compareTo.
        this.points = json.optBigDecimal("points", 2) ?: BigDecimal(0.0)
        this.matchesPlayed = json.optInt("matches_played") ?: 0
        this.matchesWon = json.optInt("matches_won") ?: 0
        this.matchesTied = json.optInt("matches_tied") ?: 0
        this.matchesLost = json.optInt("matches_lost") ?: 0
        this.setsWon = json.optInt("sets_won") ?: 0
        this.setsBalance = json.optInt("sets_balance") ?: 0
        this.setsLost = json.optInt("sets_lost") ?: 0
        this.gamesWon = json.optInt("games_won") ?: 0
        this.gamesBalance = json.optInt("games_balance") ?: 0
        this.gamesLost = json.optInt("games_lost") ?: 0
        // A player that fails to parse throws out of the whole team, because no per-player catch
        // exists here.
        this.players = json.getJSONArray("players").mapNotNull { 
            return@mapNotNull toLeaguePlayer(it)
        }
    }
    companion object {
        private fun toLeaguePlayer(it: JSONObject): LeaguePlayer {
            return LeaguePlayer(it)
        }
    }
}
