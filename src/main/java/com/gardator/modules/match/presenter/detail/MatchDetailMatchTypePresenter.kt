/*
 * Decides whether and how the match-type badge is shown. loadItem carries the match and the user's
 * level confidence into itemUpdated. reduce builds an item from the match type, a confidence
 * difference and an interaction flag that is on only for booking matches, then hides the item when
 * the rule in reduce fails.
 */
package com.gardator.modules.match.presenter.detail

import com.dalsatia.model.match.Match
import com.gardator.common_utils.model.TypeOfMatch
import com.gardator.foundation.extension.toTuple2
import com.gardator.modules.match.extension.type
import com.gardator.modules.match.extension.isBooking
import com.gardator.modules.match.model.detail.MatchDetailMatchTypeActionResult
import com.gardator.modules.match.view.detail.viewState.MatchDetailMatchTypeItem
import com.gardator.modules.match.view.detail.viewState.MatchDetailMatchTypeStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailMatchTypeViewAction
import com.gardator.mozart.architecture.mvi.MVIPresenter

class MatchDetailMatchTypePresenter : MVIPresenter<MatchDetailMatchTypeStatus, MatchDetailMatchTypeViewAction, MatchDetailMatchTypeActionResult>(initialState = MatchDetailMatchTypeStatus.notInitialized) {

    /**
     * User confidence minus the match minimum: for example, 0.8 against 0.5 gives about 0.3 in
     * Double arithmetic. The result is null when either value is null.
     */
    private fun confidenceDifference(match: Match, userLevelConfidence: Double?): Double? = toTuple2(match.minLevelConfidence, userLevelConfidence)?.let { (matchMinLevelConfidence, userLevelConfidence) -> userLevelConfidence - matchMinLevelConfidence }

    private fun createItem(match: Match, userLevelConfidence: Double?) = MatchDetailMatchTypeItem(type = match.type, confidencePercentage = confidenceDifference(match, userLevelConfidence), userInteractionEnabled = match.isBooking())

    override fun performAction(action: MatchDetailMatchTypeViewAction, results: (MatchDetailMatchTypeActionResult) -> Unit) {
        when (action) {
            is MatchDetailMatchTypeViewAction.loadItem -> results(MatchDetailMatchTypeActionResult.itemUpdated(action.item, action.userLevelConfidence))
            else -> Unit
        }
    }

    override fun reduce(currentViewState: MatchDetailMatchTypeStatus, result: MatchDetailMatchTypeActionResult): MatchDetailMatchTypeStatus {

        // The badge is shown only when the type is known and, for automatic matches, a confidence
        // difference exists. A non-automatic type is shown even without a difference.
        return when (result) {
            is MatchDetailMatchTypeActionResult.itemUpdated -> createItem(result.match, result.userLevelConfidence).takeIf { it.type != null && (it.type != TypeOfMatch.automatic || it.confidencePercentage != null) }?.let { MatchDetailMatchTypeStatus.initialized(it) } ?: MatchDetailMatchTypeStatus.notShown
        }
    }
}
