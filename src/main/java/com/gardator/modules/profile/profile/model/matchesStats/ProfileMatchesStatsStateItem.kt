/*
 * Holds the match counts and the effectiveness value carried by the loaded statistics state.
 */
package com.gardator.modules.profile.profile.model.matchesStats

data class ProfileMatchesStatsStateItem(
    val totalMatchesCount: Int,
    val wonMatchesCount: Int,
    val lastPlayedMatchesCount: Int,
    val lastPlayedWonMatchesCount: Int,
    val effectiveness: Double,
)
