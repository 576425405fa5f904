/*
 * Closed set of view actions for the main match detail screen. They cover subscription, loading,
 * pending actions, navigation, survey checks, sharing and errors. Parameterless actions are data
 * objects and the rest are data classes carrying a Match or other payload, so a when over the
 * sealed type is exhaustive.
 */
package com.gardator.modules.match.model.detail

import com.dalsatia.model.match.Match
import com.gardator.common_utils.model.MatchDetailPendingAction
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class MatchDetailViewAction: ViewAction {
    data object subscribe : MatchDetailViewAction()
    data object unsubscribe : MatchDetailViewAction()

    data class loadItem(val item: Match) : MatchDetailViewAction()
    data class onProcessPendingAction(val pendingAction: MatchDetailPendingAction) : MatchDetailViewAction()

    data object showAddMyPartnerInfo : MatchDetailViewAction()
    data object onPressBack : MatchDetailViewAction()
    data object viewLoaded : MatchDetailViewAction()

    data object onPressMoreOptions : MatchDetailViewAction()
    data class checkSurvey(val match: Match) : MatchDetailViewAction()
    /**
     * The range flag travels with the match, so one action delivers both values together.
     */
    data class matchDetailOpen(
        val match: Match,
        val isUserInsideOfRange: Boolean,
    ) : MatchDetailViewAction()

    /**
     * Each share route is a separate object, so a handler can branch on the exact route chosen.
     */
    data object onPressShare : MatchDetailViewAction()
    data object onPressCopyLink : MatchDetailViewAction()
    data object onPressShareFromContrats : MatchDetailViewAction()
    data object onPressShareChat : MatchDetailViewAction()
    data object onPressShareInstagram : MatchDetailViewAction()
    /**
     * message holds the Exception object itself, not text.
     */
    data class showError(val message: Exception) : MatchDetailViewAction()
}
