/*
 * Matches in one time frame as preformatted strings: total, won and lost counts for played matches
 * and for top performers, plus an optional message.
 */
package com.gardator.modules.profile.stats.model

data class ProfileStatsMatchesByTimeItem(
    val timeFrameTitle: String,
    val playedTotal: String,
    val playedWon: String,
    val playedLost: String,
    val topPerformersTotal: String,
    val topPerformersWon: String,
    val topPerformersLost: String,
    val motivationalMessage: ProfileStatsMotivationalMessage?
)
