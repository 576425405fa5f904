/*
 * Holds a player's match totals, set counts, streaks and tightest win for one period, filled from
 * JSON by the secondary constructor.
 */
package com.dalsatia.model.player

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.match.MatchId

class GameStats(
    val numberOfMatches: Int,
    val minutes: Int,
    val setsWon: Int,
    val setsLost: Int,
    val numberOfWins: Int,
    val numberOfLosses: Int,
    val numberOfTightWins: Int,
    val currentStreak :Int,
    val longestStreak: Int,
    val tightestWin: MatchId?): JSONMappable() {

    constructor(json: JSONObject): this(
        numberOfMatches = json.getInt("n_matches"),
        minutes = json.getInt("n_minutes"),
        setsWon = json.getInt("sets_won"),
        setsLost = json.getInt("sets_lost"),
        numberOfWins = json.getInt("n_wins"),
        numberOfLosses = json.getInt("n_losses"),
        numberOfTightWins = json.getInt("n_tight_wins"),
        currentStreak = json.getInt("current_streak"),
        longestStreak = json.getInt("longest_streak"),
        tightestWin = json.optAny("tightest_win")?.let {
            // Any exception while building the MatchId turns into null, so a malformed
            // tightest_win leaves only that field empty instead of failing the whole object.
            kotlin.runCatching {
                MatchId(it)
            }.getOrNull()
        }
    )
}
