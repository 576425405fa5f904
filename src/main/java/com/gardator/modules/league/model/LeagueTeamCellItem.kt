/*
 * Wraps a league team item for a list cell, with a mutable separator flag defaulting to false.
 */
package com.gardator.modules.league.model

data class LeagueTeamCellItem(
    val teamItem: LeagueDetailTeamItem,
    var hasSeparator: Boolean = false
)
