/*
 * Holds one history entry: an exact BigDecimal value paired with a text description.
 */
package com.gardator.modules.profile.stats.model

import java.math.BigDecimal

data class ProfileStateLevelProgressHistoryItem(
        val value: BigDecimal,
        val description: String
)
