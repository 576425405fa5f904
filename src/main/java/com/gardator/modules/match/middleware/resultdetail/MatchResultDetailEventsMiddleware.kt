/*
 * Posts a match event through the app event manager when a result change on the result detail
 * screen reaches the Validating, Confirmed or Rejected status. onActionResult first reads the
 * interactor's current match and returns if it is null. It then maps the status to one of three
 * private publish helpers, and each helper wraps the same match in a different MatchEvent. Other
 * results and other statuses post nothing.
 */
package com.gardator.modules.match.middleware.resultdetail

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchResultsStatus
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.resultdetail.MatchResultDetailActionResult
import com.gardator.modules.match.model.resultdetail.MatchResultDetailViewAction
import com.gardator.modules.match.model.resultdetail.MatchResultDetailViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class MatchResultDetailEventsMiddleware(
    private val eventManager: IAppEventManager,
    private val interactor: MatchDetailInteractor
) : MVIMiddleware<MatchResultDetailViewState, MatchResultDetailViewAction, MatchResultDetailActionResult>() {

    // Public methods ----------------------------------------------------------------------------

    override fun onActionResult(
        result: MatchResultDetailActionResult,
        presenter: MVIPresenter<MatchResultDetailViewState, MatchResultDetailViewAction, MatchResultDetailActionResult>
    ) {
        // The match is read before the result type is checked. A null match therefore suppresses
        // every event, and each event carries the match as it stands when the result arrives.
        val match = currentMatch() ?: return
        when (result) {
            is MatchResultDetailActionResult.resultChanged -> {
                when(result.status){
                    // Validating is reported as an added result, Confirmed as a confirmed one and
                    // Rejected as a rejected one. Any other status returns without posting.
                    MatchResultsStatus.Validating -> publishAddResult(match)
                    MatchResultsStatus.Confirmed -> publishConfirmResult(match)
                    MatchResultsStatus.Rejected -> publishRejectResult(match)
                    else -> return
                }
            }
            else -> Unit
        }
    }

    // Private methods ---------------------------------------------------------------------------

    private fun currentMatch() = interactor.match

    // Publishing events
    private fun publishAddResult(match: Match) {
        // Each helper posts exactly one event per call and takes no other state than the match
        // passed in.
        eventManager.post(MatchEvent.matchDetailAddResult(match))
    }

    private fun publishConfirmResult(match: Match) {
        eventManager.post(MatchEvent.matchDetailConfirmResult(match))
    }

    private fun publishRejectResult(match: Match) {
        eventManager.post(MatchEvent.matchDetailRejectResult(match))
    }

}
