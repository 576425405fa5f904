/*
 * Drives the match detail header and its one-off prompts. loadItem becomes itemUpdated, whose
 * reduction copies the match's headerImage into the state. Pending actions and survey checks emit
 * results that reduce returns unchanged. lastSurveyShownDate lives on the presenter instance, so
 * survey throttling only spans calls on the same instance.
 */
package com.gardator.modules.match.presenter.detail

import com.dalsatia.model.match.Match
import com.dalsatia.service.ISurveyService
import com.gardator.common_utils.model.MatchDetailPendingAction
import com.gardator.foundation.extension.hoursBetween
import com.gardator.modules.match.extension.headerImage
import com.gardator.modules.match.model.detail.MatchDetailActionResult
import com.gardator.modules.match.model.detail.MatchDetailViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import java.util.Date

class MatchDetailPresenter(private val surveyService: ISurveyService) :
    MVIPresenter<MatchDetailViewState, MatchDetailViewAction, MatchDetailActionResult>(initialState = MatchDetailViewState()) {

    private var lastSurveyShownDate: Date? = null
    /**
     * Used as minDaysBetweenSurveys * 24 in maybeShowSurvey, which gives a 72-hour gap.
     */
    private val minDaysBetweenSurveys = 3


    private fun maybeShowSurvey(match: Match, results: (MatchDetailActionResult) -> Unit) {
        // Returns early only when a survey was already recorded and hoursBetween reports fewer
        // than 72 hours. The elvis operator binds tighter than <, so the comparison is on the hour
        // count. Example: a survey recorded 10 hours ago gives 10 < 72, so no fetch is made.
        if (lastSurveyShownDate != null && lastSurveyShownDate?.hoursBetween(Date()) ?: 0 < minDaysBetweenSurveys * 24) return
        // The date is set and a result is emitted only inside this fulfilled callback, and only
        // when the fetched value passes the isEmpty check. Any other outcome leaves the throttle
        // untouched and emits nothing.
        surveyService.fetchSurvey(matchId = match.matchId).onFulfilled {
            if (it.isEmpty()) {
                lastSurveyShownDate = Date()
                results.invoke(MatchDetailActionResult.surveyShown)
            }
        }
    }

    /**
     * Reservation purchases and community match creation share one dialog result. Community match
     * info has its own result, and every other pending action only gets the processed signal.
     */
    private fun processPendingAction(pendingAction: MatchDetailPendingAction, results: (MatchDetailActionResult) -> Unit) {
        when (pendingAction) {
            MatchDetailPendingAction.reservationPurchase, MatchDetailPendingAction.communityMatchCreated -> {
                results.invoke(MatchDetailActionResult.matchCreatedDialogShown)
            }
            MatchDetailPendingAction.showCommunityMatchDialog -> {
                results.invoke(MatchDetailActionResult.communityMatchInfoDialogShown)
            }
            else -> {
                // do nothing
            }
        }
        // Emitted after every pending action, including the else branch. The caller always
        // receives the processed signal, and it comes after any dialog result.
        results.invoke(MatchDetailActionResult.onPendingActionProcessed)
    }

    override fun performAction(action: MatchDetailViewAction, results: (MatchDetailActionResult) -> Unit) {
        when (action) {
            is MatchDetailViewAction.loadItem ->
                results.invoke(MatchDetailActionResult.itemUpdated(action.item))
            is MatchDetailViewAction.onProcessPendingAction ->
                processPendingAction(action.pendingAction, results)
            is MatchDetailViewAction.checkSurvey ->
                maybeShowSurvey(action.match, results)
            else -> Unit
        }
    }

    override fun reduce(
        currentViewState: MatchDetailViewState,
        result: MatchDetailActionResult,
    ): MatchDetailViewState = when (result) {
        is MatchDetailActionResult.itemUpdated ->
            currentViewState.copy(headerImage = result.match.headerImage)
        is MatchDetailActionResult.onPendingActionProcessed,
        is MatchDetailActionResult.communityMatchInfoDialogShown,
        is MatchDetailActionResult.matchCreatedDialogShown,
        is MatchDetailActionResult.surveyShown,
        -> currentViewState
    }
}
