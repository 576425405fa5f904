/*
 * Screen state for a profile's level-progress view, handed around as an MVI ViewState. It combines
 * loading flags, the filter tabs with their selection, carousel pages with the current index,
 * graph and card data, and banner flags. The tutorial flags, pager list, current page, graph, card
 * and banner values have no defaults and must always be supplied.
 */
package com.gardator.modules.profile.profile.model

import com.gardator.mozart.architecture.mvi.ViewState
import com.synedor.compose.components.carousel.IHorizontalCarouselPage

data class ProfileLevelProgressState(
    val isLevelLoading: Boolean = false,
    val isMatchCardLoading: Boolean = false,
    val isOwnProfile: Boolean,
    val isZoomTutorialVisible: Boolean,
    val isTapTutorialVisible: Boolean,
    val userFullName: String = "",
    val tabs: List<ProgressLevelFilterTab> = listOf(),
    val selectedTab: ProgressLevelFilterTab? = null,
    val levelProgressData: LevelProgressData? = null,
    val showPremiumBanner: Boolean = false,
    val showJoinMatchBanner: Boolean = false,
    val pagerList: List<IHorizontalCarouselPage>,
    val currentPage: Int,
    val isGraphPointsVisible: Boolean,
    val graphViewState: GraphViewState?,
    val cardItem: ProfileLevelProgressLevelCardItem?,
    val matchCardData: ProfileLevelProgressCardData,
    val reliabilityBannerData: ProfileLevelStateConfidenceItem?
) : ViewState {

    /**
     * Filtering is blocked until progress data exists and while a level load runs; it is computed
     * again on each read.
     */
    val isSelectingFilterDisabled: Boolean
        get() = levelProgressData == null || isLevelLoading
}
