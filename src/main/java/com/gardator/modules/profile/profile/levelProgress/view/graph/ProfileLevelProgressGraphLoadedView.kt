/*
 * Lays out the loaded level-progress graph: a chart in a fixed 208dp slot and, stacked over it, a
 * gesture animation that hints at how to use the chart for the selected filter. The filter type,
 * the premium-banner flag and the two tutorial flags decide whether an animation shows and which
 * one. The chart's own actions and its on-screen visibility changes go out through dispatchAction
 * and are not handled here.
 */
package com.gardator.modules.profile.profile.levelProgress.view.graph

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.gardator.modules.profile.profile.levelProgress.view.chart.ProfileLevelProgressChartView
import com.gardator.modules.profile.profile.model.GraphViewState
import com.gardator.modules.profile.profile.model.LevelProgressData
import com.gardator.modules.profile.profile.model.ProfileLevelProgressAction
import com.gardator.modules.profile.profile.model.ProgressLevelFilterTab
import com.gardator.modules.profile.profile.model.ProgressLevelResultFilterOption
import com.gardator.modules.profile.profile.view.onVisibilityOnScreenChange
import com.synedor.compose.components.LottieComposeView
import com.synedor.compose.components.LottiePlayState

@Composable
fun ProfileLevelProgressGraphLoadedView(
    modifier: Modifier,
    height: Dp,
    selectedTab: ProgressLevelFilterTab?,
    showPremiumBanner: Boolean,
    currentPage: Int,
    isPointsVisible: Boolean,
    isZoomTutorialVisible: Boolean,
    isTapTutorialVisible: Boolean,
    levelProgressData: LevelProgressData?,
    graphViewState: GraphViewState?,
    dispatchAction: (ProfileLevelProgressAction) -> Unit
) {
    // Both flags are false when selectedTab is null, so no tutorial animation can show in that
    // case.
    val isAllResults = selectedTab?.type == ProgressLevelResultFilterOption.allResults
    val isFiveResults = selectedTab?.type == ProgressLevelResultFilterOption.fiveResults
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box {
                // The visibility callback is remembered with dispatchAction as its key, so a new
                // lambda is built only when dispatchAction changes and the modifier stays stable
                // across recompositions. zIndex 1 keeps the chart below the animation, which uses
                // zIndex 3.
                ProfileLevelProgressChartView(
                    modifier = Modifier
                        .height(208.dp)
                        .zIndex(1f)
                        .onVisibilityOnScreenChange(0, remember(dispatchAction) { { isVisible: Boolean -> dispatchAction(ProfileLevelProgressAction.visibilityChanged(isVisible)) } }),
                    isPointsVisible = isPointsVisible,
                    height = height,
                    selectedTab = selectedTab,
                    levelProgressData = levelProgressData,
                    showPremiumBanner = showPremiumBanner,
                    graphViewState = graphViewState,
                    dispatchAction = dispatchAction
                )

                // Example: on the allResults tab with the zoom tutorial on and no banner, this is
                // true; with the banner shown, it is false. The fiveResults tab needs the tap flag
                // instead.
                val showLottie =
                    !showPremiumBanner && ((isZoomTutorialVisible && isAllResults) || (isTapTutorialVisible && isFiveResults))

                if (showLottie) {
                    // When shown, this is either the allResults zoom animation at 209×162dp or the
                    // fiveResults tap animation at 48dp square. It is centred over the chart and
                    // plays twice at 0.7 scale.
                    LottieComposeView(
                        lottieRawRes = if (isAllResults) "zoom_in_gesture.json" else "tap_gesture.json",
                        modifier = Modifier
                            .zIndex(3f)
                            .width(if (isAllResults) 209.dp else 48.dp)
                            .height(if (isAllResults) 162.dp else 48.dp)
                            .align(Alignment.Center),
                        lottiePlayState = LottiePlayState(iterations = 2, scale = 0.7f)
                    )
                }
            }
        }
    }
}
