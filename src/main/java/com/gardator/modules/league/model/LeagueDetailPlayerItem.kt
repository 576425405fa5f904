/*
 * Carries one player's display fields, used by team and standings player lists.
 */
package com.gardator.modules.league.model

import java.math.BigDecimal

data class LeagueDetailPlayerItem(
    val userId: String?,
    val name: String?,
    val picture: String?,
    val levelValue: BigDecimal?,
    val highlighted: Boolean
)
