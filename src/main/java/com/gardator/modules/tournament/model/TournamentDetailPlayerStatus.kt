/*
 * Groups the player list with its enrollment figures and a loading flag for the list.
 */
package com.gardator.modules.tournament.model

data class TournamentDetailPlayerStatus(
    val loading: Boolean,
    val players: List<TournamentDetailPlayer>,
    val restriction: String,
    val summary: String,
    val progress: Double,
    val enoughPlayers: Boolean,
    val maxPlayers: Int,
    val requiredPlayers: Int,
)
