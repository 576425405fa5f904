package com.gardator.modules.tournament.model

import java.math.BigDecimal

/**
 * Equality depends on the equals of whatever object is passed as data, and BigDecimal compares
 * scale too, so a level of 1.0 differs from 1.00.
 */
data class TournamentDetailPlayer(
    val data: Any,
    val id: String?,
    val name: String,
    val highlightedName: String?,
    val picture: String?,
    val level: BigDecimal?,
)
