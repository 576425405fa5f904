/*
 * Holds one display-ready list row: the raw entity in data, its kind in type, preformatted text,
 * and optional duration and league info, which default to null.
 */
package com.gardator.modules.activity.model

import java.util.Date

data class ActivityListItem(
    val type: ActivityListItemType,
    val data: Any,
    val date: Date,
    val activityIcon: Int?,
    val activityName: Int?,
    val sportName: String,
    val dateString: String,
    val title: String,
    val location: String,
    val infoBullet: String?,
    val restrictions: ActivityListRestrictionItem,
    val duration: Int? = null,
    val leagueInfo: ActivityListLeagueInfo? = null,
    val players: List<ActivityListPlayerItem>,
    val playersSummary: String,
    val status: ActivityListStatusItem
)
