/*
 * Carries the results of matches work. One result is a list of rounds together with the selected
 * round. The other is a group's matches, paired with match detail entries and tagged with that
 * group's id.
 */
package com.gardator.modules.league.model

import com.dalsatia.model.league.LeagueMatchDetails
import com.dalsatia.model.league.LeagueRound
import com.dalsatia.model.match.Match
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class LeagueDetailMatchesResult : ActionResult {
    data class loadedRounds(val rounds: List<LeagueRound>, val selectedRound: LeagueRound) : LeagueDetailMatchesResult()
    data class loadedMatchesForGroup(val groupId: String, val matches: List<Match>, val info: List<LeagueMatchDetails>) : LeagueDetailMatchesResult()
}
