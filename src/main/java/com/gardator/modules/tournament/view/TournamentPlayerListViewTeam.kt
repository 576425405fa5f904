/*
 * One team as supplied by the presenter, before it becomes a row.
 */
package com.gardator.modules.tournament.view

data class TournamentPlayerListViewTeam(
    val players: List<TournamentPlayerListViewPlayer>,
    val level: String?,
    val isOwnUser: Boolean
)
