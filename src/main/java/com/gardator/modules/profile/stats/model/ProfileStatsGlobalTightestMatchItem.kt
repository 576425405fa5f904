/*
 * Two teams plus a time-ago string; data is typed Any, so callers must cast it.
 */
package com.gardator.modules.profile.stats.model

data class ProfileStatsGlobalTightestMatchItem(
    val data: Any,
    val topTeam: ProfileStatsGlobalTightestMatchTeam,
    val bottomTeam: ProfileStatsGlobalTightestMatchTeam,
    val timeAgo: String
)
