/*
 * Preformatted strings for the sets panel, pairing the player's total, won and lost counts with
 * the top performers' counts.
 */
package com.gardator.modules.profile.stats.model

data class ProfileStatsSetsByTimeItem(
    val timeFrameTitle: String,
    val playedTotal: String,
    val playedWon: String,
    val playedLost: String,
    val topPerformersTotal: String,
    val topPerformersWon: String,
    val topPerformersLost: String
)
