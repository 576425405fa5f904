/*
 * A player with a required name; id, picture and BigDecimal level are nullable.
 */
package com.gardator.modules.profile.stats.model

import java.math.BigDecimal

data class ProfileStatsGlobalTightestMatchPlayer(
    val id: String?,
    val picture: String?,
    val name: String,
    val level: BigDecimal?
)
