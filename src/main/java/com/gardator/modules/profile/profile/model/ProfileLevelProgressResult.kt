/*
 * Defines the closed set of action results, each either a data class carrying payload fields or a
 * singleton object carrying none. Five of the cases repeat the same tap and zoom tutorial
 * visibility flags next to their own data.
 */
package com.gardator.modules.profile.profile.model

import com.dalsatia.model.match.MatchId
import com.gardator.modules.profile.interactor.MatchDetailAndUsers
import com.gardator.mozart.architecture.mvi.ActionResult
import java.math.BigDecimal
import java.util.Date

/**
 * Because the class is sealed, a `when` over a result can list every case below and skip the
 * `else` branch. Adding a case then forces each such `when` to handle it.
 */
sealed class ProfileLevelProgressResult : ActionResult {
    /**
     * As a data class, two results holding the same tab compare equal.
     */
    data class changeTab(val selectedTab: ProgressLevelFilterTab) : ProfileLevelProgressResult()

    data class showTutorial(
        val isTapTutorialVisible: Boolean,
        val isZoomTutorialVisible: Boolean,
    ) : ProfileLevelProgressResult()

    data class levelLoading(val isLoading: Boolean) : ProfileLevelProgressResult()
    /**
     * The card item, progress data and banner data may each be null, so readers must handle their
     * absence.
     */
    data class levelDataLoaded(
        val cardItem: ProfileLevelProgressLevelCardItem?,
        val levelProgressData: LevelProgressData?,
        val isOwnProfile: Boolean,
        val userFullName: String,
        val isTapTutorialVisible: Boolean,
        val isZoomTutorialVisible: Boolean,
        val reliabilityBannerData: ProfileLevelStateConfidenceItem?
    ) : ProfileLevelProgressResult()

    /**
     * A singleton with no fields, so every use is the same instance.
     */
    object premiumFeatureChanged : ProfileLevelProgressResult()

    data class matchCardLoading(val isLoading: Boolean) : ProfileLevelProgressResult()
    data class showMatchDetailCard(
        val matchDetailAndUsers: MatchDetailAndUsers,
        val levelDifference: BigDecimal,
        val matchId: MatchId,
        val isTapTutorialVisible: Boolean,
        val isZoomTutorialVisible: Boolean
    ) : ProfileLevelProgressResult()

    data class showManualChangedCard(
        val levelChangeDate: Date?,
        val selectedLevelDifference: BigDecimal,
        val isTapTutorialVisible: Boolean,
        val isZoomTutorialVisible: Boolean
    ) : ProfileLevelProgressResult()

    object showNoCard : ProfileLevelProgressResult()

    /**
     * scaleX and scaleY are nullable and are set apart from the visibility flag.
     */
    data class pointsVisibility(
        val visibility: Boolean,
        val scaleX: Float?,
        val scaleY: Float?,
        val isTapTutorialVisible: Boolean,
        val isZoomTutorialVisible: Boolean,
    ) : ProfileLevelProgressResult()

    /**
     * A null index is a separate value from any valid index.
     */
    data class changeSelectedLevelIndex(val selectedLevelIndex: Int?) : ProfileLevelProgressResult()

    data class page(val index: Int) : ProfileLevelProgressResult()
}
