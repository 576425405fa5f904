/*
 * Holds playing time as ready-made strings, two completion percentages as Doubles, and an optional
 * message.
 */
package com.gardator.modules.profile.stats.model

data class ProfileStatsGlobalPlayingTimeItem(
    val minutes: String,
    val minutesCompletedPercentage: Double,
    val hours: String,
    val hoursCompletedPercentage: Double,
    val days: String,
    val motivationalMessage: ProfileStatsMotivationalMessage?
)
