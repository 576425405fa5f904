/*
 * Defines the closed set of actions the profile level progress screen sends into its MVI flow,
 * each typed as a ViewAction. Actions without parameters are singleton objects, while actions with
 * parameters are data classes, so two actions with equal payloads compare equal.
 */
package com.gardator.modules.profile.profile.model

import com.gardator.mozart.architecture.mvi.ViewAction

/**
 * Because the class is sealed, a when over these actions can be exhaustive without an else branch.
 */
sealed class ProfileLevelProgressAction : ViewAction {
    object subscribe: ProfileLevelProgressAction()
    object unsubscribe: ProfileLevelProgressAction()
    object showInfo: ProfileLevelProgressAction()
    object startLevelling: ProfileLevelProgressAction()
    object joinAMatch: ProfileLevelProgressAction()
    object showExplanationDialog: ProfileLevelProgressAction()
    data class visibilityChanged(val isVisible: Boolean): ProfileLevelProgressAction()
    data class levelLoading(val isLoading: Boolean): ProfileLevelProgressAction()
    data class changeTab(val filterOption: ProgressLevelResultFilterOption): ProfileLevelProgressAction()
    /**
     * The card, progress data and confidence are nullable, so a load can report partial or missing
     * data, while the name and ownership flag are always non-null.
     */
    data class levelDataLoaded(val cardItem: ProfileLevelProgressLevelCardItem?,
                               val levelProgressData: LevelProgressData?,
                               val isOwnProfile: Boolean,
                               val userFullName: String,
                               val confidence: ProfileLevelStateConfidenceItem?): ProfileLevelProgressAction()
    object premiumFeatureChanged: ProfileLevelProgressAction()
    data class selectLevelChange(val realHistoryList: List<LevelHistoryItemViewModel>?,
                                 val levelHistoryItem: LevelHistoryItemViewModel?,
                                 val index: Int?): ProfileLevelProgressAction()
    /**
     * Unlike selectLevelChange, the selected item and its index are non-null here, and only the
     * history list may be missing.
     */
    data class userSelectLevelChangeOnGraph(val realHistoryList: List<LevelHistoryItemViewModel>?,
                                            val levelHistoryItem: LevelHistoryItemViewModel,
                                            val index: Int): ProfileLevelProgressAction()
    data class openMatchDetail(val id: String): ProfileLevelProgressAction()
    data class changePointsVisibility(val visibility: Boolean, val scaleX: Float?, val scaleY: Float?): ProfileLevelProgressAction()
    object openAdvancedStats: ProfileLevelProgressAction()
    data class pageSwipe(val index: Int): ProfileLevelProgressAction()
}
