/*
 * Holds the display values for one card slot; userId may be null, and isVacant marks an open slot.
 */
package com.gardator.common_utils.screens.matchCard

import java.math.BigDecimal

data class SuggestedMatchCardSlotItem(
      val userId: String?,
      val name: String,
      val level: BigDecimal?,
      val imageUrl: String?,
      val isVacant: Boolean,
      val isPremium: Boolean,
    )
