/*
 * Team players, nullable Int results, and whether this side won.
 */
package com.gardator.modules.profile.stats.model

data class ProfileStatsGlobalTightestMatchTeam(
    val players: List<ProfileStatsGlobalTightestMatchPlayer>,
    val results: List<Int?>,
    val isWinner: Boolean
)
