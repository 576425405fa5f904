/*
 * Enrollment summary for league teams: team count limits, preview teams and a progress value.
 */
package com.gardator.modules.league.model

class LeagueDetailInfoTeamsState(
    val isSingleEnrollment: Boolean,
    val previewTeams: List<LeagueDetailTeamItem>,
    val minTeams: Int?,
    val maxTeams: Int?,
    val numberOfTeams: Int,
    val enrollmentProgress: Double,
)
