package com.gardator.modules.profile.profile.levelChart.model

import com.gardator.modules.profile.profile.model.ProgressLevelResultFilterOption
import com.gardator.mozart.architecture.mvi.ViewAction
import com.synedor.components.levelgraph.LevelHistoryItemViewModel
import com.synedor.components.levelgraph.LevelProgressData

/**
 * Every action the level chart handles is declared inside this sealed class, so a `when` used as
 * an expression over it must cover each subtype, and adding one forces every such `when` to handle
 * it. The graph tap variant requires a selected item and index, while selectLevelChange allows
 * both to be null, so only the latter can carry an empty selection.
 */
sealed class ProfileLevelChartAction : ViewAction {
    /**
     * Level chart action started
     */
    object startLevelling: ProfileLevelChartAction()


    /**
     * Level chart show loading status
     * @param isLoading -> boolean status
     */
    data class levelLoading(val isLoading: Boolean): ProfileLevelChartAction()

    /**
     * Level chart loaded
     * @param levelProgressData -> level data loaded
     */
    data class levelDataLoaded(
        val levelProgressData: LevelProgressData?,
        val isOwnProfile: Boolean,
        val userFullName: String
    ): ProfileLevelChartAction()

    /**
     * Open Match Detail action
     */
    data class openMatchDetail(val id: String): ProfileLevelChartAction()

    /**
     * Subscribe to level chart
     */
    object subscribe : ProfileLevelChartAction()

    /**
     * Unsubscribe from level chart
     */
    object unsubscribe : ProfileLevelChartAction()

    /**
     * Action to reload level
     */
    object reloadLevel: ProfileLevelChartAction()

    /**
     * Action when level visibility change
     */
    data class visibilityChanged(val isVisible: Boolean): ProfileLevelChartAction()

    /**
     * Action when user join a match
     */
    object joinAMatch: ProfileLevelChartAction()

    /**
     * Action when user change tab filter
     * @param filterOption -> Filter selected for level
     */
    data class changeTab(val filterOption: ProgressLevelResultFilterOption): ProfileLevelChartAction()

    /**
     * Action when point element visibility change
     */
    data class changePointsVisibility(val visibility: Boolean, val scaleX: Float?, val scaleY: Float?): ProfileLevelChartAction()

    /**
     * Action when the user swipes pages. Only the raw index is carried and nothing here checks it
     * against a page count, so handlers must cope with any Int, including negative values.
     */
    data class pageSwipe(val index: Int): ProfileLevelChartAction()

    /**
     * Action when user selects a level change on the graph
     * @param realHistoryList -> level history list
     * @param levelHistoryItem -> selected item
     * @param index -> position of item
     */
    data class userSelectLevelChangeOnGraph(
        val realHistoryList: List<LevelHistoryItemViewModel>?,
        val levelHistoryItem: LevelHistoryItemViewModel,
        val index: Int,
    ): ProfileLevelChartAction()

    /**
     * Action to select a level change
     * @param realHistoryList -> level history list
     * @param levelHistoryItem -> selected item
     * @param index -> position of item
     */
    data class selectLevelChange(
        val realHistoryList: List<LevelHistoryItemViewModel>?,
        val levelHistoryItem: LevelHistoryItemViewModel?,
        val index: Int?,
    ): ProfileLevelChartAction()

    /**
     * Action when a premium feature changes
     */
    object premiumFeatureChanged : ProfileLevelChartAction()

    /**
     * Action to open advanced stats
     */
    object openAdvancedStats : ProfileLevelChartAction()

    /**
     * Action to show explanation dialog
     */
    object showExplanationDialog: ProfileLevelChartAction()
}
