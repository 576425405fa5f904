/*
 * Bundles level progress for display: the current level, two history lists, the max and min bounds
 * and the initial level. Every field is nullable, so consumers must handle any missing part.
 */
package com.synedor.components.levelgraph

import java.math.BigDecimal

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
         * The sample fills only history, with five rising values from 0 to 4, each dated when the
         * sample is built. It leaves realHistory empty and every level and bound null.
         */
        fun createSample() =
            LevelProgressData(
                currentLevel = null,
                realHistory = listOf(),
                history = listOf(
                    LevelHistoryItemViewModel(levelValue = BigDecimal(0.0)),
                    LevelHistoryItemViewModel(levelValue = BigDecimal(1.0)),
                    LevelHistoryItemViewModel(levelValue = BigDecimal(1.5)),
                    LevelHistoryItemViewModel(levelValue = BigDecimal(2.0)),
                    LevelHistoryItemViewModel(levelValue = BigDecimal(4.0)),
                ),
                initialLevel = null,
                maxLevel = null,
                minLevel = null,
            )
    }
}
