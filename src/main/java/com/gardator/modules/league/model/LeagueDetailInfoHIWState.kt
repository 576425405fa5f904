package com.gardator.modules.league.model

/**
 * How the league is played: its groups and their size, the rounds, the teams that move up and
 * down between groups after each round, and whether players enrol alone.
 */
data class LeagueDetailInfoHIWState(
    val groupsCount: Int,
    val teamsPerGroupCount: Int,
    val roundsCount: Int,
    val groupWinners: Int,
    val groupLosers: Int,
    val singleEnrollment: Boolean,
)
