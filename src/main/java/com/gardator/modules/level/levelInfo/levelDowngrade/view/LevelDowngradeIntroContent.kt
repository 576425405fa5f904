/*
 * Draws a fixed illustration for the level downgrade intro: a manual-change card reporting a
 * one-level self-adjustment down after a lost match, dated today, above a small chart of
 * hard-coded sample levels. No parameters or screen state are read, and both components get
 * literal data. Any action the chart dispatches is discarded, and its state is a constant built on
 * each composition, so interacting with it cannot change the data shown.
 */
package com.gardator.modules.level.levelInfo.levelDowngrade.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.synedor.components.levelgraph.GraphViewState
import com.synedor.components.levelgraph.LevelGraphLevelChangeResult
import com.synedor.components.levelgraph.LevelGraphManualCardView
import com.synedor.components.levelgraph.LevelGraphManualChangedCardData
import com.synedor.components.levelgraph.LevelGraphMatchResult
import com.synedor.components.levelgraph.LevelHistoryItemViewModel
import com.synedor.components.levelgraph.LevelHistoryType
import com.synedor.components.levelgraph.LevelProgressData
import com.synedor.components.levelgraph.chart.LevelProgressChartView
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space32
import com.synedor.extensions.formatDate
import java.math.BigDecimal
import java.util.Date

@Composable
internal fun LevelDowngradeIntroContent() {
    Column(
        modifier = Modifier.padding(space16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LevelGraphManualCardView(
            data = LevelGraphManualChangedCardData(
                levelChangedDate = Date().formatDate("dd/MM/yyyy"),
                matchResult = LevelGraphMatchResult.lost,
                levelChangeResult = LevelGraphLevelChangeResult.down,
                levelDifferenceValue = BigDecimal(-1.0),
                historyType = LevelHistoryType.selfAdjustment
            )
        )
        // Spans the width inset by space32 on each side, fixed at 120dp high.
        LevelProgressChartView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = space32)
                .height(120.dp),
            highlightColor = solidColorsLocal.current.semantic.highlight,
            labelColor = solidColorsLocal.current.content.content2,
            gridDashColor = solidColorsLocal.current.semantic.highlight,
            data = LevelProgressData(
                currentLevel = null,
                realHistory = listOf(),
                history = listOf(
                    LevelHistoryItemViewModel(BigDecimal(1)),
                    LevelHistoryItemViewModel(BigDecimal(2.0)),
                    LevelHistoryItemViewModel(BigDecimal(4.0)),
                    LevelHistoryItemViewModel(BigDecimal(3.0)),
                    LevelHistoryItemViewModel(BigDecimal(5.5))
                ),
                maxLevel = null,
                minLevel = null,
                initialLevel = null
            ),
            showLabels = false,
            showGrid = false,
            animate = false,
            showTooltip = true,
            enabled = true,
            state = GraphViewState(3, 1f, 1f),
            dispatch = {}
        )
    }
}
