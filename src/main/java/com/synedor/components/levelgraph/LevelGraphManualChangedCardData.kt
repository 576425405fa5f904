/*
 * Holds the values LevelGraphManualCardView reads, including a nullable match result, and can be
 * used wherever a LevelProgressCardData is expected.
 */
package com.synedor.components.levelgraph

import java.math.BigDecimal

data class LevelGraphManualChangedCardData(
    val levelChangedDate: String,
    val matchResult: LevelGraphMatchResult?,
    val levelChangeResult: LevelGraphLevelChangeResult,
    val levelDifferenceValue: BigDecimal,
    val historyType: LevelHistoryType,
) : LevelProgressCardData
