/*
 * Holds a current level, two history lists and optional bounds. The companion builds a fixed
 * sample in which only the display history is filled and every other field is null or empty.
 */
package com.gardator.modules.profile.profile.model

import java.math.BigDecimal
import java.util.Date

data class LevelProgressData(
    val currentLevel: Double?,
    val realHistory: List<LevelHistoryItemViewModel>?,
    val history: List<LevelHistoryItemViewModel>?,
    val maxLevel: Double?,
    val minLevel: Double?,
    val initialLevel: Double?,
) {

    companion object {

        /**
         * Builds the decimal from the float's string form, so 1.5f becomes exactly 1.5. Each item
         * is dated at the moment of the call.
         */
        private fun historyItem(value: Float) = LevelHistoryItemViewModel(
            levelValue = BigDecimal(value.toString()),
            levelConfidence = null,
            date = Date(),
            objectType = null,
            objectId = null
        )

        /**
         * Five rising values from 0 to 4.
         */
        fun getExamplePlaceholder() = LevelProgressData(
            currentLevel = null,
            realHistory = emptyList(),
            history = listOf(
                historyItem(0f),
                historyItem(1f),
                historyItem(1.5f),
                historyItem(2f),
                historyItem(4f)
            ),
            maxLevel = null,
            minLevel = null,
            initialLevel = null,
        )
    }
}
