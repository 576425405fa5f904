/*
 * Renders the profile level chart section and picks one of three layouts from the chart state: a
 * loading shimmer, a sample-chart card with a call to action when there is no progress data, or
 * the real chart with an optional premium overlay and a gesture hint. Every interaction goes out
 * through the single dispatchAction callback. Chart events of type LevelChartAction are turned
 * into ProfileLevelChartAction values with the same fields in the same order. None of these
 * functions keeps state of its own.
 */
package com.gardator.modules.profile.profile.levelChart.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.gardator.modules.profile.R
import com.gardator.modules.profile.profile.levelChart.model.LevelChartFilterTab
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelChartAction
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelChartState
import com.gardator.modules.profile.profile.model.ProgressLevelResultFilterOption
import com.gardator.modules.profile.profile.view.onVisibilityOnScreenChange
import com.synedor.components.levelgraph.GraphViewState
import com.synedor.components.levelgraph.LevelProgressData
import com.synedor.components.levelgraph.chart.LevelChartAction
import com.synedor.components.levelgraph.chart.LevelProgressChartView
import com.synedor.compose.theme.gradientsLocal
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.card
import com.synedor.compose.components.lottie.LottieLoopMode
import com.synedor.compose.components.lottie.LottiePlayState
import com.synedor.compose.components.lottie.LottieViewWithState
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.fontsLocal

/**
 * Draws the progress chart and, when the premium banner is on, a gradient box over it. Box stacks
 * its children in declaration order, so the gradient is drawn on top of the chart.
 */
@Composable
internal fun levelChartLayer(
    modifier: Modifier = Modifier,
    height: Dp,
    isShowPremiumBanner: Boolean,
    isGraphPointsVisible: Boolean,
    selectedTab: LevelChartFilterTab?,
    levelProgressData: LevelProgressData,
    graphViewState: GraphViewState?,
    dispatchAction: (ProfileLevelChartAction) -> Unit,
) {
    Box(
        modifier = modifier,
    ) {
        // Chart flags come from the tab and banner state. Labels are hidden under the premium
        // banner. The grid shows only on the allResults tab. Animation is off only when allResults
        // is selected and the points are visible. For example, on the allResults tab with points
        // visible, animate is false and showGrid is true. A null selectedTab gives showGrid false
        // and animate true, because null never equals allResults.
        LevelProgressChartView(
            highlightColor = solidColorsLocal.current.background.background2,
            labelColor = solidColorsLocal.current.content.content2,
            gridDashColor = solidColorsLocal.current.border.border2,
            data = levelProgressData,
            showLabels = !isShowPremiumBanner,
            showGrid = selectedTab?.type == ProgressLevelResultFilterOption.allResults,
            animate = selectedTab?.type != ProgressLevelResultFilterOption.allResults || !isGraphPointsVisible,
            showTooltip = isGraphPointsVisible,
            state = graphViewState,
            dispatch = { action ->
                when (action) {
                    is LevelChartAction.selectLevelChange -> dispatchAction(
                        ProfileLevelChartAction.userSelectLevelChangeOnGraph(
                            action.realHistoryList,
                            action.levelHistoryItem,
                            action.index,
                        ),
                    )
                    is LevelChartAction.changePointsVisibility -> dispatchAction(
                        ProfileLevelChartAction.changePointsVisibility(
                            action.visibility,
                            action.scaleX,
                            action.scaleY,
                        ),
                    )
                }
            },
        )

        // The gradient gets the height passed in, not the size of the layer's own modifier. With
        // colour stops at 0.35 and 1, the top 35% is the solid start colour, which then blends to
        // the end colour at the bottom. At 208 dp the blend begins at about 73 dp.
        if (isShowPremiumBanner) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height)
                    .background(
                        brush = Brush.verticalGradient(
                            colorStops = *arrayOf(
                                0.35f to gradientsLocal.current.semantic.premiumLight.colorStart,
                                1f to gradientsLocal.current.semantic.premiumLight.colorEnd,
                            ),
                        ),
                    ),
            )
        }
    }
}

/**
 * Placeholder card shown when there is no progress data. It shows a small sample chart, a title, a
 * description and a button that dispatches startLevelling.
 */
@Composable
internal fun levelChartCard(
    dispatchAction: (ProfileLevelChartAction) -> Unit,
) {
    Box(
        modifier = Modifier
            .padding(horizontal = space16),
    ) {
        card(
            modifier = Modifier.fillMaxWidth(),
            content = {
                Column(
                    modifier = Modifier
                        .padding(
                            horizontal = space16,
                            vertical = space16,
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The sample chart uses LevelProgressData.createSample() and a fixed
                    // GraphViewState instead of state from the view model. Labels, grid and
                    // animation are off and tooltips are on. Taps on the sample still go through
                    // the same action mapping as the real chart, so a maintainer changing that
                    // mapping must change both copies.
                    LevelProgressChartView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = space32)
                            .height(120.dp),
                        highlightColor = solidColorsLocal.current.background.background2,
                        labelColor = solidColorsLocal.current.content.content2,
                        gridDashColor = solidColorsLocal.current.border.border2,
                        data = LevelProgressData.createSample(),
                        showLabels = false,
                        showGrid = false,
                        animate = false,
                        state = GraphViewState(3, 1f, 1f),
                        enabled = true,
                        showTooltip = true,
                        dispatch = { action ->
                            when (action) {
                                is LevelChartAction.selectLevelChange -> dispatchAction(
                                    ProfileLevelChartAction.userSelectLevelChangeOnGraph(
                                        action.realHistoryList,
                                        action.levelHistoryItem,
                                        action.index,
                                    ),
                                )
                                is LevelChartAction.changePointsVisibility -> dispatchAction(
                                    ProfileLevelChartAction.changePointsVisibility(
                                        action.visibility,
                                        action.scaleX,
                                        action.scaleY,
                                    ),
                                )
                            }
                        },
                    )

                    Spacer(
                        modifier = Modifier
                            .height(space8),
                    )

                    Text(
                        text = stringResource(id = R.string.profile_major_level_evolution),
                        font = fontsLocal.current.header.headerS,
                    )

                    Spacer(
                        modifier = Modifier
                            .height(space8),
                    )

                    Text(
                        text = stringResource(id = R.string.profile_major_level_evolution_description),
                        font = fontsLocal.current.body.bodyM,
                        color = solidColorsLocal.current.content.content2,
                        textAlign = TextAlign.Center,
                    )

                    Spacer(
                        modifier = Modifier
                            .height(space12),
                    )

                    // This button is the card's only action that does not come from the chart. Its
                    // click dispatches startLevelling with no payload.
                    GardatorButton(
                        text = stringResource(id = R.string.find_my_level),
                        style = ButtonStyle.EnergyPrimaryS,
                        onClick = {
                            dispatchAction(
                                ProfileLevelChartAction.startLevelling,
                            )
                        },
                    )
                }
            },
        )
    }
}

/**
 * Wraps the chart layer and, when the tutorial conditions hold, places a looping gesture animation
 * in the middle of the chart.
 */
@Composable
internal fun levelChartWithHint(
    height: Dp,
    selectedTab: LevelChartFilterTab?,
    isShowPremiumBanner: Boolean,
    isGraphPointsVisible: Boolean,
    isTutorialVisible: Boolean,
    isNoResultsTutorialVisible: Boolean,
    levelProgressData: LevelProgressData,
    graphViewState: GraphViewState?,
    dispatchAction: (ProfileLevelChartAction) -> Unit,
) {
    // Both flags are false when selectedTab is null, so a null tab never shows the hint.
    val isAllResultSelected = selectedTab?.type == ProgressLevelResultFilterOption.allResults
    val isFiveResultsSelected = selectedTab?.type == ProgressLevelResultFilterOption.fiveResults

    // The hint needs the premium banner to be off, plus one of two pairs: the zoom tutorial flag
    // on the allResults tab, or the no-results tutorial flag on the fiveResults tab. For example,
    // with the banner off, isTutorialVisible false and isNoResultsTutorialVisible true, the hint
    // shows only on fiveResults. A tutorial flag that is set on any other tab shows nothing.
    val shouldShowProgressTutorialHint = !isShowPremiumBanner && ((isTutorialVisible && isAllResultSelected) || (isNoResultsTutorialVisible && isFiveResultsSelected))

    // When allResults is selected, the zoom asset is used at 209 x 162 dp. Otherwise the tap asset
    // is used at 48 x 48 dp. Given the condition above, the tap asset is reached only on the
    // fiveResults tab.
    val tutorialAnimationAsset = if (isAllResultSelected) "zoom_in_gesture.json" else "tap_gesture.json"
    val tutorialAnimationHeight = if (isAllResultSelected) 162f else 48f
    val tutorialAnimationWidth = if (isAllResultSelected) 209f else 48f

    Box(
        modifier = Modifier
            .fillMaxWidth(),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Box {
                // The chart layer is fixed at 208 dp with zIndex 1, and the animation uses zIndex
                // 3, so the hint is drawn over the chart and its premium gradient. The visibility
                // modifier sends visibilityChanged each time it reports a change, passing the new
                // visible value to the dispatcher.
                levelChartLayer(
                    modifier = Modifier
                        .height(208.dp)
                        .zIndex(1f)
                        .onVisibilityOnScreenChange(0) { visible ->
                            dispatchAction(
                                ProfileLevelChartAction.visibilityChanged(visible),
                            )
                        },
                    height = height,
                    isShowPremiumBanner = isShowPremiumBanner,
                    isGraphPointsVisible = isGraphPointsVisible,
                    selectedTab = selectedTab,
                    levelProgressData = levelProgressData,
                    graphViewState = graphViewState,
                    dispatchAction = dispatchAction,
                )

                if (shouldShowProgressTutorialHint) {
                    // The animation is centred in the chart box at the size chosen above. It plays
                    // with LottieLoopMode.repeat(2) instead of looping without end.
                    LottieViewWithState(
                        modifier = Modifier
                            .zIndex(3f)
                            .width(tutorialAnimationWidth.dp)
                            .height(tutorialAnimationHeight.dp)
                            .align(alignment = Alignment.Center),
                        tutorialAnimationAsset,
                        state = LottiePlayState(
                            loopMode = LottieLoopMode.repeat(2),
                        ),
                    )
                }
            }
        }
    }
}

/**
 * Public entry point for the section. It maps ProfileLevelChartState onto one of the three
 * layouts. The branches are checked in order, so a loading flag wins even when progress data is
 * already present.
 */
@Composable
fun levelChartView(
    modifier: Modifier = Modifier,
    viewState: ProfileLevelChartState,
    dispatchAction: (ProfileLevelChartAction) -> Unit,
) {
    // This one height is shared by the shimmer and the premium gradient. The chart layer hardcodes
    // its own 208 dp, so the three match only while both values stay the same.
    val height = 208.dp

    when {
        // The caller's modifier is applied only to the shimmer. The card and the chart branches
        // ignore it.
        viewState.isLevelLoading -> ShimmerView(
            modifier = modifier
                .height(height)
                .fillMaxWidth()
                .padding(horizontal = space16),
        )
        // A null levelProgressData shows the sample card. In the else branch the value is
        // smart-cast to non-null, which levelChartWithHint requires. That branch also renames two
        // state flags: isZoomTutorialVisible becomes isTutorialVisible and isTapTutorialVisible
        // becomes isNoResultsTutorialVisible.
        viewState.levelProgressData == null -> levelChartCard(
            dispatchAction = dispatchAction,
        )
        else -> levelChartWithHint(
            height = height,
            selectedTab = viewState.selectedTab,
            isShowPremiumBanner = viewState.showPremiumBanner,
            isGraphPointsVisible = viewState.isGraphPointsVisible,
            isTutorialVisible = viewState.isZoomTutorialVisible,
            isNoResultsTutorialVisible = viewState.isTapTutorialVisible,
            levelProgressData = viewState.levelProgressData,
            graphViewState = viewState.graphViewState,
            dispatchAction = dispatchAction,
        )
    }
}
