/*
 * Streak counts as plain Ints, plus an optional motivational message.
 */
package com.gardator.modules.profile.stats.model

data class ProfileStatsGlobalStreaksItem(
    val current: Int,
    val longest: Int,
    val motivationalMessage: ProfileStatsMotivationalMessage?
)
