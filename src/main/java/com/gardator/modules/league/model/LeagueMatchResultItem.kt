/*
 * Holds a match result: a winner id that may be null and one score list per team, with no length
 * check between them.
 */
package com.gardator.modules.league.model

data class LeagueMatchResultItem(
    val matchWinnerId: String?,
    val scoreTeamA: List<Int>,
    val scoreTeamB: List<Int>
)
