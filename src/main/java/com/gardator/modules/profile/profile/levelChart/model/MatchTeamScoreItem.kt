/*
 * Holds one team's pictured players, whether the team won, and its scores.
 */
package com.gardator.modules.profile.profile.levelChart.model

internal data class MatchTeamScoreItem(
    val users: List<ProfileLevelPlayerPicture>,
    val winner: Boolean,
    val scores: List<Int>
)
