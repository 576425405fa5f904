/*
 * Holds a title and description, used as the optional motivational message of a playing-time item.
 */
package com.gardator.modules.profile.stats.model

data class ProfileStatsMotivationalMessage(
    val title: String, val description: String
)
