/*
 * Defines the chart actions: a point-visibility change carrying optional X and Y scales, and a
 * selected history item with its index and optional full list.
 */
package com.synedor.components.levelgraph.chart

import com.synedor.components.levelgraph.LevelHistoryItemViewModel

sealed class LevelChartAction {
    data class changePointsVisibility(
        val visibility: Boolean,
        val scaleX: Float?,
        val scaleY: Float?
    ) : LevelChartAction()

    data class selectLevelChange(
        val realHistoryList: List<LevelHistoryItemViewModel>?,
        val levelHistoryItem: LevelHistoryItemViewModel,
        val index: Int
    ) : LevelChartAction()
}
