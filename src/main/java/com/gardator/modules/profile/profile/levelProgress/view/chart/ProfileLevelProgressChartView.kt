/*
 * Draws a level-progress chart and, while the premium banner is shown, lays a fading overlay over
 * it. Theme colors, the selected filter tab and point visibility become flags for
 * LevelProgressChartView, which also gets the graph state and the action dispatcher, so chart
 * events go back to the caller.
 */
package com.gardator.modules.profile.profile.levelProgress.view.chart

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp
import com.gardator.modules.profile.profile.model.GraphViewState
import com.gardator.modules.profile.profile.model.LevelProgressData
import com.gardator.modules.profile.profile.model.ProfileLevelProgressAction
import com.gardator.modules.profile.profile.model.ProgressLevelFilterTab
import com.gardator.modules.profile.profile.model.ProgressLevelResultFilterOption
import com.synedor.compose.theme.solidColorsLocal

@Composable
fun ProfileLevelProgressChartView(
    modifier: Modifier = Modifier,
    height: Dp,
    showPremiumBanner: Boolean,
    isPointsVisible: Boolean,
    selectedTab: ProgressLevelFilterTab?,
    levelProgressData: LevelProgressData,
    graphViewState: GraphViewState,
    dispatchAction: (ProfileLevelProgressAction) -> Unit,
) {

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The premium range is used only when no banner shows. The all-results tab inverts the top
        // position, and first and last points are shown unless that tab is selected while points
        // are visible. A null tab counts as not all-results.
        LevelProgressChartView(
            labelColor = solidColorsLocal.current.semantic.info,
            highlightColor = solidColorsLocal.current.content.content2,
            gridDashColor = solidColorsLocal.current.border.border1,
            data = levelProgressData,
            usePremiumRange = showPremiumBanner.not(),
            isTopPositionInverted = selectedTab?.type == ProgressLevelResultFilterOption.allResults,
            showFirstAndLastPoints = selectedTab?.type != ProgressLevelResultFilterOption.allResults || isPointsVisible.not(),
            showPoints = isPointsVisible,
            state = graphViewState,
            dispatch = dispatchAction,
        )

        if (showPremiumBanner) {
            // Declared after the chart, so it is drawn on top. It is opaque background1 for the
            // first 35% of the width, then fades to transparent at the right edge, covering the
            // chart's left side at the given height.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height)
                    .background(
                        Brush.horizontalGradient(
                            0.35f to solidColorsLocal.current.background.background1.color,
                            1f to solidColorsLocal.current.transparent.color,
                        )
                    )
            )
        }
    }
}
