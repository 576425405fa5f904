/*
 * One player as shown in a team row.
 */
package com.gardator.modules.tournament.view

data class TournamentPlayerListViewPlayer(
    val data: Any,
    val id: String?,
    val name: String,
    val picture: String?,
    val level: String?
)
