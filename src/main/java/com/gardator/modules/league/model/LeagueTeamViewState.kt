/*
 * Holds what the league team screen shows: loading flag, enrolled teams, capacity, price, the
 * user's enrollment and captain role, status and title.
 */
package com.gardator.modules.league.model

data class LeagueTeamViewState (
    val isLoading: Boolean,
    val enrolledTeams: List<LeagueDetailTeamItem>,
    val leagueFull: Boolean,
    val price: String,
    val userIsEnrolled: Boolean,
    val status: LeagueTeamViewStatus,
    val title: String,
    val userIsCaptain: Boolean
)
