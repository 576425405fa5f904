/*
 * Holds one level history point: value, optional confidence, a timestamp defaulting to creation
 * time, and its source.
 */
package com.synedor.components.levelgraph

import java.math.BigDecimal
import java.util.Date

data class LevelHistoryItemViewModel(
    val levelValue: BigDecimal,
    val levelConfidence: Double? = null,
    val date: Date = Date(),
    val objectType: LevelHistoryType? = null,
    val objectId: String? = null,
)
