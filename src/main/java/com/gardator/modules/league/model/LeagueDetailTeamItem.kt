/*
 * One league team: its players, plus a nullable average level and owner id.
 */
package com.gardator.modules.league.model

import java.math.BigDecimal

data class LeagueDetailTeamItem(
    val id: String,
    val averageLevel: BigDecimal?,
    val players: List<LeagueDetailPlayerItem>,
    val ownerId: String?
)
