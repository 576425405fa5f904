package com.gardator.modules.profile.stats.model

/**
 * Number of matches played in the last 7, 30 and 365 days, already formatted for display.
 */
data class ProfileStatsGlobalMatchesItem(
    val last7DaysMatches: String,
    val last30DaysMatches: String,
    val last365DaysMatches: String
)
