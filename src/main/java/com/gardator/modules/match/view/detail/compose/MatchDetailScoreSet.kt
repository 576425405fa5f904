/*
 * Holds the first and second teams' points for one named set.
 */
package com.gardator.modules.match.view.detail.compose

data class MatchDetailScoreSet(
    internal val name: String,
    internal val firstTeamPoints: Int,
    internal val secondTeamPoints: Int
)
