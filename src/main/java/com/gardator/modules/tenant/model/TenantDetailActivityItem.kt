/*
 * Display model for one activity card, where data is typed Any, so readers must cast it
 * themselves.
 */
package com.gardator.modules.tenant.model

data class TenantDetailActivityItem(
    val type: TenantDetailActivityType,
    val data: Any,
    val activityIcon: Int?,
    val date: String,
    val title: String,
    val info: TenantDetailActivityInfoItem,
    var duration: Int? = null,
    val leagueInfo : TenantDetailActivityLeagueInfo? = null,
    val players: List<TenantDetailActivityPlayerItem>,
    val playersSummary: String,
    val status: TenantDetailActivityStatusItem
)
