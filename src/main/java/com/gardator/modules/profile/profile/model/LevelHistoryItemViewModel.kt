/*
 * One level-history entry: a value and a date, with an optional confidence and related object type
 * and id.
 */
package com.gardator.modules.profile.profile.model

import java.math.BigDecimal
import java.util.Date

data class LevelHistoryItemViewModel(
    val levelValue: BigDecimal,
    val levelConfidence: Double?,
    val date: Date,
    val objectType: String?,
    val objectId: String?,
)
