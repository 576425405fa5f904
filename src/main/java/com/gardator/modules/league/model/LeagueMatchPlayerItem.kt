/*
 * Carries one player's details, every field nullable, with the level held as an exact BigDecimal.
 */
package com.gardator.modules.league.model

import java.math.BigDecimal

data class LeagueMatchPlayerItem(
    val userId: String?,
    val name: String?,
    val picture: String?,
    val levelValue: BigDecimal?
)
