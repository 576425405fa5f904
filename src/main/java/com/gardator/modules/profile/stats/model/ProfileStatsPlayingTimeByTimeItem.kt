/*
 * Preformatted playing-time panel texts: hours arrive as strings, not numbers, and the
 * motivational message may be null.
 */
package com.gardator.modules.profile.stats.model

data class ProfileStatsPlayingTimeByTimeItem(
    val timeFrameTitle: String,
    val playedHours: String,
    val topPerformersHours: String,
    val motivationalMessage: ProfileStatsMotivationalMessage?
)
