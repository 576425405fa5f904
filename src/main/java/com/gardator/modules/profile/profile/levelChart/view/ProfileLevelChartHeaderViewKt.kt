/*
 * Renders the profile level header as a horizontal carousel whose pages show a historic level
 * summary, a join-match banner or a level progress card, and keeps the carousel scrolled to the
 * page index given by level. Page swipes go back up as pageSwipe actions through dispatchAction.
 * showBadge turns off scrolling and page interaction and draws a translucent overlay across the
 * top. LevelChartCardContent picks a page's card from its loading flag and the runtime type of the
 * card data, and falls back to ProfileLevelChartShimmer while loading.
 */
package com.gardator.modules.profile.profile.levelChart.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelChartAction
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelProgressMatchCardData
import com.gardator.modules.profile.profile.levelChart.view.banners.ProfileLevelChartHistoricSummaryBannerView
import com.gardator.modules.profile.profile.levelChart.view.banners.JoinMatchBanner
import com.gardator.modules.profile.profile.levelChart.view.cards.LevelChartCardView
import com.synedor.components.levelgraph.LevelGraphManualCardView
import com.synedor.components.levelgraph.LevelGraphManualChangedCardData
import com.synedor.components.levelgraph.LevelProgressCardData
import com.synedor.components.levelgraph.LevelProgressData
import com.synedor.compose.components.card
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.carousel.IHorizontalCarouselPage
import com.synedor.compose.components.carousel.HorizontalCarousel
import com.synedor.compose.theme.solidColorsLocal
import androidx.compose.ui.graphics.Color
import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.space8
import kotlinx.coroutines.flow.collectLatest

/**
 * level serves as both the pager's starting page and the page to animate to whenever it changes;
 * pagerList decides the page count and, through its size, which page gets the summary banner.
 */
@Composable
fun ProfileLevelChartHeaderView(
    modifier: Modifier,
    showHeader: Boolean,
    showBadge: Boolean,
    compact: Boolean,
    pagerList: List<IHorizontalCarouselPage>,
    level: Int,
    complete: Boolean,
    userFullName: String,
    progressData: LevelProgressData?,
    cardData: LevelProgressCardData?,
    dispatchAction: (ProfileLevelChartAction) -> Unit
) {
    // Keyed on level, so a new level replaces this state with a fresh one holding that level;
    // nothing else writes it, so it always equals the current level.
    val currentPageState by remember(level) {
        mutableIntStateOf(level)
    }
    // initialPage applies only when the pager state is first created, so later level changes reach
    // the pager through the LaunchedEffect below. The page-count lambda reads pagerList.size each
    // time it is called, so a changed list changes the count without a new state.
    val pagerState = rememberPagerState(initialPage = level) {
        pagerList.size
    }
    // Remembered per dispatchAction, so the carousel gets the same callback instance across
    // recompositions; each index it reports is wrapped in pageSwipe before dispatch.
    val dispatchPageSwipe = remember(dispatchAction) {
        {
            index: Int ->
            dispatchAction.invoke(ProfileLevelChartAction.pageSwipe(index))
        }
    }
    // The Box lets the badge overlay stack on top of the carousel column.
    Box(modifier = modifier.fillMaxWidth()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // User scrolling is switched off while the badge is shown, but the programmatic
            // animateScrollToPage from the effect still moves the pager.
            HorizontalCarousel(pages = pagerList,
                state = pagerState,
                onPageChanged = dispatchPageSwipe,
                contentPadding = PaddingValues(
                    horizontal = space16,
                ),
                pageSpacing = space8,
                userScrollEnabled = !showBadge,
            ) {
                    // The branch is chosen per page. With exactly two pages, the page with id 0
                    // gets the summary banner: ids 0 and 1 give the banner, then the join banner
                    // or chart card. With three pages no page gets the summary banner, and every
                    // page shows the join banner when compact, otherwise the chart card.
                    page ->
                if (pagerList.size == 2 && page.id == 0) {
                    // A null progressData makes all four values null; complete decides whether
                    // advanced stats appear.
                    ProfileLevelChartHistoricSummaryBannerView(
                        totalValue = progressData?.currentLevel,
                        secondValue = progressData?.minLevel,
                        thirdValue = progressData?.maxLevel,
                        firstValue = progressData?.initialLevel,
                        showAdvancedStats = complete,
                        enabled = !showBadge,
                        dispatchAction = dispatchAction
                    )
                } else if (compact) {
                    // complete doubles as the joinable flag here.
                    JoinMatchBanner(
                        userFullName = userFullName,
                        isJoinable = complete,
                        enabled = !showBadge,
                        dispatchAction = dispatchAction
                    )
                } else {
                    // showHeader drives the loading shimmer here rather than header visibility.
                    LevelChartCardContent(
                        showLoading = showHeader,
                        data = cardData,
                        enabled = !showBadge,
                        action = dispatchAction
                    )
                }
            }
            Spacer(modifier = Modifier.height(space16))
        }
        // The overlay is 110dp tall, the same height as the shimmer card, and darkens the top of
        // the header at 0.7 alpha. Interaction is turned off through userScrollEnabled and the
        // enabled flags passed to each page.
        if (showBadge) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(110.dp)
                    .background(Color.Gardator.overlay.copy(alpha = 0.7f))
            )
        }
    }
    // Keyed on level, so the effect restarts with each new page state; snapshotFlow emits the current value first, then
    // each change, and collectLatest cancels a scroll still animating when a newer page arrives.
    LaunchedEffect(level) {
        snapshotFlow {
            currentPageState
        }.collectLatest {
            pagerState.animateScrollToPage(it)
        }
    }
}

/**
 * Loading wins over data: while showLoading is true, data is ignored even when present.
 */
@Composable
private fun LevelChartCardContent(
    showLoading: Boolean,
    data: LevelProgressCardData?,
    enabled: Boolean,
    action: (ProfileLevelChartAction) -> Unit
) {
    when {
        showLoading -> {
            ProfileLevelChartShimmer()
        }
        else -> {
            // Only two card data types render. enabled and action reach only the match card, and
            // the manual-change card is shown without them. Null or any other type draws nothing
            // and leaves the page empty.
            when (data) {
                is ProfileLevelProgressMatchCardData -> LevelChartCardView(
                    data = data,
                    clickable = enabled,
                    dispatchAction = action
                )
                is LevelGraphManualChangedCardData -> LevelGraphManualCardView(
                    data = data
                )
                else -> Unit
            }
        }
    }
}

/**
 * A fixed 110dp placeholder card: a space32-high row holding a flexible block and a block twice
 * space32 wide, separated by space8, then a block filling the remaining height.
 */
@Composable
fun ProfileLevelChartShimmer(modifier: Modifier = Modifier) {
    card(modifier = modifier.height(110.dp)) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    horizontal = space16,
                    vertical = space12
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(modifier = modifier
                .fillMaxWidth()
                .height(space32)) {
                ShimmerView(modifier = modifier.weight(1f).fillMaxHeight())
                Spacer(modifier = modifier.width(space8))
                ShimmerView(modifier = modifier.fillMaxHeight().width(space32.times(2)))
            }
            Spacer(modifier = modifier.height(space8))
            // fillMaxHeight takes whatever height remains after the vertical padding, the top row
            // and the spacer.
            ShimmerView(modifier = modifier.fillMaxWidth().fillMaxHeight())
        }
    }
}
