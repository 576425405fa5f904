/*
 * Posts an event when a reschedule proposal for a league match is sent or edited successfully. The
 * match comes from the presenter only when it is a RescheduleLeagueSendRequestPresenter holding
 * match information; otherwise no result is reported. The request count is read from the
 * presenter's current state at the moment the result arrives. Errors, loading and proposal updates
 * post nothing.
 */
package com.gardator.modules.match.middleware.reschedule

import com.dalsatia.model.match.Match
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.model.reschedule.RescheduleLeagueSendRequestAction
import com.gardator.modules.match.model.reschedule.RescheduleLeagueSendRequestState
import com.gardator.modules.match.model.reschedule.RescheduleLeagueSendResult
import com.gardator.modules.match.presenter.reschedule.RescheduleLeagueSendRequestPresenter
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class RescheduleLeagueSendRequestEventsMiddleware(
    private val appEventManager: IAppEventManager
) : MVIMiddleware<RescheduleLeagueSendRequestState, RescheduleLeagueSendRequestAction, RescheduleLeagueSendResult>() {

    /**
     * Returns null for another presenter type, or when matchInformation or its match is missing.
     */
    private fun getRescheduleMatch(presenter: MVIPresenter<RescheduleLeagueSendRequestState, RescheduleLeagueSendRequestAction, RescheduleLeagueSendResult>): Match? {
        return (presenter as? RescheduleLeagueSendRequestPresenter)?.matchInformation?.match
    }

    override fun onActionResult(
        result: RescheduleLeagueSendResult,
        presenter: MVIPresenter<RescheduleLeagueSendRequestState, RescheduleLeagueSendRequestAction, RescheduleLeagueSendResult>
    ) {
        // Every result is dropped when no match is available.
        val rescheduleMatch = getRescheduleMatch(presenter) ?: return

        when (result) {
            RescheduleLeagueSendResult.proposalSentSuccessfully -> {
                // requestsSentAmount is the size of the proposals list in the current state, read
                // through requireValue and cast to the request state. For example, two proposals
                // report 2.
                appEventManager.post(
                    MatchEvent.rescheduleMatchRequestSent(
                        match = rescheduleMatch,
                        requestsSentAmount = (presenter.requireValue as RescheduleLeagueSendRequestState).proposals.size
                    )
                )
            }

            // An edit uses the same proposal count as a send but posts the edit-specific event.
            RescheduleLeagueSendResult.proposalEditedSuccessfully -> {
                appEventManager.post(
                    MatchEvent.rescheduleMatchEditRequestSent(
                        match = rescheduleMatch,
                        requestsSentAmount = (presenter.requireValue as RescheduleLeagueSendRequestState).proposals.size
                    )
                )
            }

            is RescheduleLeagueSendResult.sendProposalError,
            is RescheduleLeagueSendResult.editProposalError,
            RescheduleLeagueSendResult.startLoading,
            is RescheduleLeagueSendResult.updateProposals -> { }
        }
    }
}
