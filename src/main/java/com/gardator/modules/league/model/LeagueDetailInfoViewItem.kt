/*
 * Bundles the content of the league detail info view into one immutable value. The four section
 * states are required. Tenant, prizes, welcome pack, poster and timetable may each be null, so the
 * view must handle their absence.
 */
package com.gardator.modules.league.model

import com.gardator.modules.league.view.LeagueDetailTimetableViewItem

data class LeagueDetailInfoViewItem(
    val leagueDetailInfoTeamsState: LeagueDetailInfoTeamsState,
    val leagueDetailInfoDescriptionState: LeagueDetailInfoDescriptionState,
    val leagueDetailInfoHIWState: LeagueDetailInfoHIWState,
    val leagueDetailInfoPointsState: LeagueDetailInfoPointsState,
    val tenant: LeagueDetailTenantState?,
    val prizes: String?,
    val welcomepack: String?,
    val poster: String?,
    val timetable: List<LeagueDetailTimetableViewItem>?,
)
