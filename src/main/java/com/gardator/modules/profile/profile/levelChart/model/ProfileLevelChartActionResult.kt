/*
 * Declares the closed set of result values for a profile level-chart screen, each implementing
 * ActionResult and carrying the data for one kind of change: tab, selected level, loading flags,
 * loaded level data, page, detail card and tutorial visibility. Because the base class is sealed,
 * a Kotlin `when` over these results can be exhaustive without an else branch.
 */
package com.gardator.modules.profile.profile.levelChart.model

import com.dalsatia.model.match.MatchId
import com.gardator.modules.profile.interactor.MatchDetailAndUsers
import com.gardator.mozart.architecture.mvi.ActionResult
import com.synedor.components.levelgraph.LevelHistoryType
import com.synedor.components.levelgraph.LevelProgressData
import java.math.BigDecimal
import java.util.Date

sealed class ProfileLevelChartActionResult : ActionResult {
    data class changeTab(val selectedTab: LevelChartFilterTab) : ProfileLevelChartActionResult()
    /**
     * The index is nullable, so this result can also carry no selection.
     */
    data class changeSelectedLevelIndex(val selectedLevelIndex: Int?) : ProfileLevelChartActionResult()
    data class levelLoading(val isLoading: Boolean) : ProfileLevelChartActionResult()
    data class matchCardLoading(val isLoading: Boolean) : ProfileLevelChartActionResult()

    data class levelDataLoaded(
        val levelProgressData: LevelProgressData?,
        val isOwnProfile: Boolean,
        val userFullName: String,
        val isTapTutorialVisible: Boolean,
        val isZoomTutorialVisible: Boolean
    ) : ProfileLevelChartActionResult()

    data class page(val index: Int) : ProfileLevelChartActionResult()
    /**
     * Each card result, like several others here, also carries both tutorial flags, so one result
     * updates the card and tutorial visibility together.
     */
    data class showMatchDetailCard(
        val matchDetailAndUsers: MatchDetailAndUsers,
        val levelDifference: BigDecimal,
        val matchId: MatchId,
        val isTapTutorialVisible: Boolean,
        val isZoomTutorialVisible: Boolean
    ) : ProfileLevelChartActionResult()

    data class showManualChangedCard(
        val levelChangeDate: Date?,
        val selectedLevelDifference: BigDecimal,
        val historyType: LevelHistoryType,
        val isTapTutorialVisible: Boolean,
        val isZoomTutorialVisible: Boolean
    ) : ProfileLevelChartActionResult()

    /**
     * These payload-free results are singleton objects, matched by type rather than compared by
     * value.
     */
    object showNoCard : ProfileLevelChartActionResult()

    data class showTutorial(val isTapTutorialVisible: Boolean, val isZoomTutorialVisible: Boolean) : ProfileLevelChartActionResult()

    /**
     * The scale values are nullable, so a visibility change can arrive without scale information.
     */
    data class pointsVisibility(val visibility: Boolean, val scaleX: Float?, val scaleY: Float?, val isTapTutorialVisible: Boolean, val isZoomTutorialVisible: Boolean) : ProfileLevelChartActionResult()

    object premiumFeatureChanged : ProfileLevelChartActionResult()
}
