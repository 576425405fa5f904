/*
 * Builds a profile level-progress header as a horizontal carousel, with extra space below it. What
 * each page shows depends on the page count, the banner flags and the match-card data. A pager
 * state starts at currentPage, and a page value is remembered per currentPage. An effect watches
 * that value and animates the pager to it, so a new currentPage from the caller scrolls the
 * carousel. Swipes go back up through dispatchAction as pageSwipe actions. When the premium banner
 * flag is set, every page gets a white box of 110 dp composed after its content, and false is
 * passed for the flag the banners and match card receive.
 */
package com.gardator.modules.profile.profile.levelProgress.view.graph

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.rememberPagerState
import com.gardator.modules.profile.profile.levelProgress.view.banners.ProfileLevelProgressHistoricSummaryBannerView
import com.gardator.modules.profile.profile.levelProgress.view.banners.ProfileLevelProgressJoinMatchBannerView
import com.gardator.modules.profile.profile.levelProgress.view.cards.ProfileLevelProgressMatchCardLoadingView
import com.gardator.modules.profile.profile.model.LevelProgressData
import com.gardator.modules.profile.profile.model.ProfileLevelProgressAction
import com.gardator.modules.profile.profile.model.ProfileLevelProgressCardData
import com.gardator.modules.profile.profile.view.ProfileLevelProgressMatchCardView
import com.gardator.modules.profile.profile.view.ProfileLevelProgressManualChangedCardView
import com.synedor.compose.components.carousel.HorizontalCarousel
import com.synedor.compose.components.carousel.IHorizontalCarouselPage
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.gardator
import com.synedor.compose.theme.space8
import kotlinx.coroutines.flow.collectLatest

@OptIn(ExperimentalPagerApi::class)
@Composable
fun ProfileProgressLevelGraphHeaderView(
	modifier: Modifier,
	matchCardLoading: Boolean,
	showPremiumBanner: Boolean,
	showJoinMatchBanner: Boolean,
	pagerList: List<IHorizontalCarouselPage>,
	currentPage: Int,
	isOwnProfile: Boolean,
	userFullName: String,
	levelProgressData: LevelProgressData?,
	matchCardData: ProfileLevelProgressCardData?,
	dispatchAction: (ProfileLevelProgressAction) -> Unit
) {
	// Keyed on currentPage, so a new MutableState is created whenever the caller passes a
	// different page. For example, going from 0 to 2 yields a fresh state holding 2, which
	// restarts the LaunchedEffect keyed on it below.
	val current: MutableState<Int> = remember(currentPage) { mutableStateOf(currentPage) }
	// The initial page applies only when the pager state is first created; later page changes
	// reach the pager only through the effect below.
	val pagerState = rememberPagerState(initialPage = currentPage)

	Box(
		modifier = modifier.fillMaxWidth()
	) {
		Column(
			modifier = Modifier.fillMaxWidth(),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {

			HorizontalCarousel(
				pagerList, null, pagerState, remember(dispatchAction) {{
					dispatchAction(
						ProfileLevelProgressAction.pageSwipe(
							it
						)
					)
				}}, PaddingValues(horizontal = space16), space8, !showPremiumBanner) { page ->
				when {
					// This branch can match only when the list has exactly two entries; with any
					// other count, pages fall through to the join-match banner or the match card.
					// Branches are checked in order, so the join-match flag wins over the match
					// card.
					pagerList.size == 2 && page.id == 0 -> ProfileLevelProgressHistoricSummaryBannerView(
						null,
						levelProgressData?.currentLevel,
						levelProgressData?.minLevel,
						levelProgressData?.maxLevel,
						levelProgressData?.initialLevel,
						isOwnProfile,
						!showPremiumBanner,
						dispatchAction
					)
					showJoinMatchBanner -> ProfileLevelProgressJoinMatchBannerView(
						null,
						userFullName,
						isOwnProfile,
						!showPremiumBanner,
						dispatchAction
					)
					else -> ProfileLevelProgressMatchCard(
						matchCardLoading,
						matchCardData,
						!showPremiumBanner,
						dispatchAction
					)
				}
				// Composed in the same page slot after the chosen content, so it is part of every
				// page while the flag is set.
				if(showPremiumBanner) {
					Box(modifier = Modifier
						.fillMaxWidth()
						.height(110.dp)
						.background(Color.gardator.white_Alpha_90))
				}
			}

			Spacer(modifier = Modifier.height(space16))
		}

	}

	// Scrolls the pager whenever the remembered current page changes
	LaunchedEffect(current) {
		// snapshotFlow emits the value it holds when collection starts, so each restart also
		// scrolls to that page. collectLatest cancels a running animation if a newer value
		// arrives.
		snapshotFlow { current.value }.collectLatest { page ->
			pagerState.animateScrollToPage(page)
		}
	}
}

/**
 * Loading takes precedence, so data is ignored while loading is true. Null data outside loading,
 * or any other card subtype, renders nothing. Only the match card gets the clickable flag and
 * action; the manual-change card gets just its data.
 */
@Composable
private fun ProfileLevelProgressMatchCard(
	loading: Boolean,
	matchCardData: ProfileLevelProgressCardData?,
	clickable: Boolean,
	action: (ProfileLevelProgressAction) -> Unit
) {

	when {
		loading -> ProfileLevelProgressMatchCardLoadingView(null)
		matchCardData != null -> {
			when (matchCardData) {
				is ProfileLevelProgressCardData.ProfileLevelProgressMatchCardData -> ProfileLevelProgressMatchCardView(
					null,
					matchCardData,
					clickable, action
				)
				is ProfileLevelProgressCardData.ProfileLevelProgressManualChangedCardData -> ProfileLevelProgressManualChangedCardView(
					null,
					matchCardData
				)
			    else -> {}
			}
		}
	}
}
