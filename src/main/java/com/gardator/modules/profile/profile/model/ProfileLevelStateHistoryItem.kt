/*
 * One history entry: a BigDecimal value, its description and an optional confidence.
 */
package com.gardator.modules.profile.profile.model

import java.math.BigDecimal

data class ProfileLevelStateHistoryItem(
    val value: BigDecimal,
    val description: String,
    val confidence: Double?
)
