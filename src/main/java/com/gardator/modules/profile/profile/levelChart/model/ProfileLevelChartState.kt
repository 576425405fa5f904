/*
 * Immutable MVI view state for the profile level chart screen, combining loading flags, tutorial
 * visibility, filter tabs and the selected tab, level progress data, banner flags, carousel pages
 * with the current page index, graph view state and the match card data. Each update produces a
 * new copy, since every property is a val. isLevelDataUnavailable is true when progress data is
 * null or a level load is running, so a stale chart is not shown during reloads. The companion
 * object supplies the initial filter tabs.
 */
package com.gardator.modules.profile.profile.levelChart.model

import com.gardator.modules.profile.R
import com.gardator.modules.profile.profile.model.ProgressLevelResultFilterOption
import com.gardator.mozart.architecture.mvi.ViewState
import com.synedor.components.levelgraph.GraphViewState
import com.synedor.components.levelgraph.LevelProgressCardData
import com.synedor.components.levelgraph.LevelProgressData
import com.synedor.compose.components.carousel.IHorizontalCarouselPage
import com.synedor.compose.components.chip.GardatorChipIcon
import com.synedor.utils.getString

/**
 * State definitions for ProfileLevelChart feature.
 */
data class ProfileLevelChartState(
    val isLevelLoading: Boolean = false,
    val isMatchCardLoading: Boolean = false,
    val isOwnProfile: Boolean,
    val isZoomTutorialVisible: Boolean,
    val isTapTutorialVisible: Boolean,
    val userFullName: String = "",
    val tabs: List<LevelChartFilterTab> = emptyList(),
    val selectedTab: LevelChartFilterTab? = null,
    val levelProgressData: LevelProgressData? = null,
    val showPremiumBanner: Boolean = false,
    val showJoinMatchBanner: Boolean = false,
    val pagerList: List<IHorizontalCarouselPage>,
    val currentPage: Int,
    val isGraphPointsVisible: Boolean,
    val graphViewState: GraphViewState?,
    val matchCardData: LevelProgressCardData
) : ViewState {
    /**
     * Is level data unavailable.
     */
    val isLevelDataUnavailable
        get() = (levelProgressData == null) || isLevelLoading

    /**
     * defaultTabs is built once, when the companion object is first accessed, so getString
     * resolves the titles at that moment only. The order is five results, ten results, then all
     * results. Only the last two get the premium chip icon; the first uses LevelChartFilterTab's
     * default icon.
     */
    companion object {
        /**
         * Default tabs
         */
        val defaultTabs = listOf(
            /* 1 - latest tab */
            LevelChartFilterTab(
                type = ProgressLevelResultFilterOption.fiveResults,
                title = getString(R.string.m1),
            ),
            /* 2 - last ten tab */
            LevelChartFilterTab(
                type = ProgressLevelResultFilterOption.tenResults,
                title = getString(R.string.z1),
                icon = GardatorChipIcon.premium,
            ),
            /* 3 - all results */
            LevelChartFilterTab(
                type = ProgressLevelResultFilterOption.allResults,
                title = getString(R.string.k1),
                icon = GardatorChipIcon.premium,
            )
        )
    }
}
