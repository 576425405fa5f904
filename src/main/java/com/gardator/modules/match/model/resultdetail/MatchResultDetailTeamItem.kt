/*
 * Groups a team's users and score entries with winner and own-team flags, and getTeamIdValue
 * returns teamId as it is.
 */
package com.gardator.modules.match.model.resultdetail

data class MatchResultDetailTeamItem(
    val teamId: String,
    val users: List<MatchResultDetailUserItem>,
    val scores: List<MatchResultDetailScoreItem>,
    val winner: Boolean,
    val isMyTeam: Boolean
) {
    fun getTeamIdValue(): String {
        return teamId
    }
}
