/*
 * Points a league awards per match outcome: fixed values for two- and three-set wins and losses
 * and for walkovers, plus optional tie, per-set and virtual-set values that may be null.
 */
package com.gardator.modules.league.model

import java.math.BigDecimal

data class LeagueDetailInfoPointsState(
    val isSwedishSystem: Boolean,
    val points2SetsWinner: BigDecimal,
    val points2SetsLoser: BigDecimal,
    val points3SetsWinner: BigDecimal,
    val points3SetsLoser: BigDecimal,
    val walkoverWinner: BigDecimal,
    val walkoverLoser: BigDecimal,
    val doubleWalkover: BigDecimal,
    val pointsTied: BigDecimal?,
    val pointsSetWinner: BigDecimal?,
    val pointsSetLoser: BigDecimal?,
    val pointsSetVirtualWinner: BigDecimal?,
    val pointsSetVirtualTied: BigDecimal?,
    val pointsSetVirtualLoser: BigDecimal?
)
