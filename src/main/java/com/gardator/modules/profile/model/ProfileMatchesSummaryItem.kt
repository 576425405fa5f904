/*
 * Holds total and recent match counts, won counts and an effectiveness score.
 */
package com.gardator.modules.profile.model

data class ProfileMatchesSummaryItem(
    val totalMatchesCount: Int,
    val wonMatchesCount: Int,
    val lastPlayedMatchesCount: Int,
    val lastPlayedWonMatchesCount: Int,
    val effectiveness: Double
)
