/*
 * Reports whether any player on the cell's team is highlighted; false when the team has no
 * players.
 */
@file:JvmName("LeagueTeamCellItemKt")

package com.gardator.modules.league.model

fun LeagueTeamCellItem.anyPlayerFlagged() =
    teamItem.players.any { it.highlighted }
