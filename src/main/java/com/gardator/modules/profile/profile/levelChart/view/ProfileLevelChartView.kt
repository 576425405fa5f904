/*
 * Draws the profile level chart section from a LiveData of ProfileLevelChartState and sends every
 * user action through dispatchAction. The LiveData is read as Compose state, and the composable
 * returns early while no value has arrived. When shown, the section stacks the filter tabs, the
 * header and the chart, and can lay a paywall banner over them. A keyed effect dispatches
 * subscribe when the view enters composition and unsubscribe when it leaves. The file also holds a
 * label helper for filter options and a filled-in sample state.
 */
package com.gardator.modules.profile.profile.levelChart.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.entrypoint.model.PaywallBannerLocation
import com.gardator.modules.entrypoint.type.banner.view.PaywallBannerInjectableView
import com.gardator.modules.profile.R
import com.gardator.modules.profile.profile.model.HorizontalPagerPageState
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelChartAction
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelChartState
import com.gardator.modules.profile.profile.model.ProgressLevelResultFilterOption
import com.synedor.components.levelgraph.GraphViewState
import com.synedor.components.levelgraph.LevelGraphLevelChangeResult
import com.synedor.components.levelgraph.LevelGraphManualChangedCardData
import com.synedor.components.levelgraph.LevelGraphMatchResult
import com.synedor.components.levelgraph.LevelHistoryType
import com.synedor.components.levelgraph.LevelProgressData
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.utils.Context
import java.math.BigDecimal

@Composable
fun ProfileLevelChartView(modifier: Modifier = Modifier, viewState: LiveData<ProfileLevelChartState>, dispatchAction: (ProfileLevelChartAction) -> Unit) {
    // observeAsState is called without an initial value, so it yields null until the LiveData has
    // emitted once.
    val state = viewState.observeAsState()
    Column(
        verticalArrangement = Arrangement.spacedBy(0.dp)
    ) {
        // Nothing is shown and no subscription is made until a state arrives
        val unwrappedState = state.unwrap() ?: return

        // The section appears when progress data exists, or on the user's own profile even when no
        // data has loaded yet.
        if (unwrappedState.levelProgressData != null || unwrappedState.isOwnProfile) {
            Column(
                modifier = modifier.then(Modifier.padding(bottom = space8))
            ) {
                // The tabs are disabled when level data is unavailable, so the filter cannot be
                // changed while there is nothing to show.
                ProfileLevelChartFilterView(
                    isDisabled = unwrappedState.isLevelDataUnavailable,
                    tabList = unwrappedState.tabs,
                    selectedTab = unwrappedState.selectedTab,
                    dispatchAction = dispatchAction
                )
                // Children of a Box are drawn in order, so the banner declared after the Column is
                // drawn on top of the header and chart.
                Box {
                    Column {

                        // The header is shown while either the level or the match card is loading,
                        // and it switches to compact mode while the join-match banner is visible.
                        ProfileLevelChartHeaderView(
                            modifier = modifier,
                            showHeader = unwrappedState.isLevelLoading || unwrappedState.isMatchCardLoading,
                            showBadge = unwrappedState.showPremiumBanner,
                            compact = unwrappedState.showJoinMatchBanner,
                            pagerList = unwrappedState.pagerList,
                            level = unwrappedState.currentPage,
                            complete = unwrappedState.isOwnProfile,
                            userFullName = unwrappedState.userFullName,
                            progressData = unwrappedState.levelProgressData,
                            cardData = unwrappedState.matchCardData,
                            dispatchAction = dispatchAction
                        )

                        levelChartView(
                            viewState = unwrappedState,
                            dispatchAction = dispatchAction
                        )
                    }
                    if (unwrappedState.showPremiumBanner) {
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .fillMaxWidth()
                                .padding(top = 80.dp)
                                .padding(horizontal = space16),
                        ) {
                            val filterOptionLabel =
                                unwrappedState.selectedTab?.type?.filterOptionLabel().orEmpty()
                            PaywallBannerInjectableView(
                                location = PaywallBannerLocation.ProfileLevelGraph
                            )
                        }
                    }
                }
            }
        }
    }
    // The Unit key keeps the effect from restarting on recomposition. If the state later returns
    // to null, the early return leaves the effect out of composition, which runs onDispose and
    // dispatches unsubscribe.
    DisposableEffect(Unit) {
        dispatchAction(ProfileLevelChartAction.subscribe)
        onDispose {
            dispatchAction(ProfileLevelChartAction.unsubscribe)
        }
    }
}

/**
 * Returns the current snapshot value, which is null before the first emission.
 */
private fun State<ProfileLevelChartState?>.unwrap(): ProfileLevelChartState? = this.value

/**
 * Maps allResults and tenResults to string resources, and returns an empty string for every other
 * option.
 */
fun ProgressLevelResultFilterOption.filterOptionLabel(): String = when (this) {
    is ProgressLevelResultFilterOption.allResults -> Context.getString2(R.string.K)
    is ProgressLevelResultFilterOption.tenResults -> Context.getString2(R.string.M)
    else -> ""
}

/**
 * A fixed sample that selects the first default tab, uses sample progress data and two pager
 * pages, and starts on page 0. The card value is built from the string form of 0.7, so the
 * BigDecimal holds exactly 0.7 and not the longer expansion of the double.
 */
val defaultState: ProfileLevelChartState = ProfileLevelChartState(
    false,
    false,
    true,
    false,
    false,
    "Jamie",
    ProfileLevelChartState.defaultTabs,
    ProfileLevelChartState.defaultTabs.first(),
    LevelProgressData.createSample(),
    false,
    false,
    listOf(
        HorizontalPagerPageState(0),
        HorizontalPagerPageState(1)
    ),
    0,
    true,
    GraphViewState(
        3,
        1f,
        1f
    ),
    LevelGraphManualChangedCardData(
        "21/11/2021",
        LevelGraphMatchResult.win,
        LevelGraphLevelChangeResult.up,
        BigDecimal(0.7.toString()),
        LevelHistoryType.manual
    ),
)
