/*
 * Holds one team's score entry: opaque data, name, players, winner flag and scores.
 */
package com.gardator.modules.match.view.edit

data class MatchSocialTeamScoreItem(
    val data: Any,
    val name: String,
    val users: List<MatchSocialTeamScoreUserItem>,
    val winner: Boolean,
    val scores: List<Int>
) {
    /**
     * Returns a new item with only the scores replaced and every other field carried over.
     */
    fun copy(scores: List<Int>): MatchSocialTeamScoreItem =
        MatchSocialTeamScoreItem(data, name, users, winner, scores)
}
