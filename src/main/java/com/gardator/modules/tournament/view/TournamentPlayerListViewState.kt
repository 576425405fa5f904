/*
 * Everything the player list screen draws from one update.
 */
package com.gardator.modules.tournament.view

data class TournamentPlayerListViewState(
    val isLoading: Boolean,
    val status: TournamentPlayerListViewRegistrationStatus,
    val registeredPlayers: String,
    val registerTitle: String,
    val teams: List<TournamentPlayerListViewTeam>
)
