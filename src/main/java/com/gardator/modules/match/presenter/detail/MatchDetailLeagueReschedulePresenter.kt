/*
 * Turns a match, the current user's id and reschedule data into the league reschedule status shown
 * on match detail, and handles a pending "reschedule created" action. A loadItem action is passed
 * straight through as itemUpdated, and reduce maps that result with mapRescheduleStatus.
 * onProcessPendingAction may dispatch an onTapReschedule action back into the presenter for the
 * team that must respond, and then always reports onPendingActionProcessed. Neither
 * onTapReschedule nor the subscribe and unsubscribe actions produce a result here, and reduce
 * keeps the current state for every result other than itemUpdated.
 */
package com.gardator.modules.match.presenter.detail

import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.CanReschedule
import com.dalsatia.model.league.ReschedulePendingRequest
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.findTeamByUser
import com.gardator.common_utils.model.MatchDetailPendingAction
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.extension.toTuple2
import com.gardator.foundation.extension.toTuple3
import com.gardator.modules.match.model.detail.MatchDetailLeagueRescheduleActionResult
import com.gardator.modules.match.model.detail.MatchDetailLeagueRescheduleViewAction
import com.gardator.modules.match.model.reschedule.mapRescheduleStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailLeagueRescheduleStatus
import com.gardator.mozart.architecture.mvi.MVIPresenter

class MatchDetailLeagueReschedulePresenter : MVIPresenter<MatchDetailLeagueRescheduleStatus, MatchDetailLeagueRescheduleViewAction, MatchDetailLeagueRescheduleActionResult>(initialState = MatchDetailLeagueRescheduleStatus.notShown) {

    /**
     * rescheduleInfo pairs whether rescheduling is allowed with the list of pending requests. Any
     * null input skips the dispatch, but completion is still reported.
     */
    private fun processPendingAction(action: MatchDetailPendingAction?, match: Match?, userId: Id?, rescheduleInfo: Pair<CanReschedule, List<ReschedulePendingRequest>?>?, results: (MatchDetailLeagueRescheduleActionResult) -> Unit) {

        when (action) {
            MatchDetailPendingAction.rescheduleCreated -> {
                if (userId != null) {
                    val userTeam: MatchTeam? = match?.findTeamByUser(userId)
                    // Takes the first request that is either pending or notAvailable and ignores
                    // requests in other states, so when none match nothing is dispatched.
                    val pendingRequest = rescheduleInfo?.second?.find { it.rescheduleRequestStatus == ReschedulePendingRequest.RescheduleProposalStatus.pending || it.rescheduleRequestStatus == ReschedulePendingRequest.RescheduleProposalStatus.notAvailable }
                    // toTuple2 gives null when the team or the request is missing, for example
                    // when the user is on neither team, and the block is then skipped.
                    toTuple2(userTeam, pendingRequest)
                        ?.let { (userTeam, rescheduleRequest) ->
                            // Only the team that did not request the reschedule is asked to respond
                            if (userTeam.id != rescheduleRequest.requesterTeam) {
                                // A notAvailable request opens the flow with rejectedAvailability
                                // and a pending one with pendingResponse. Both dispatches set
                                // fromPendingAction to true.
                                when (rescheduleRequest.rescheduleRequestStatus) {
                                    ReschedulePendingRequest.RescheduleProposalStatus.notAvailable -> {
                                        dispatch(MatchDetailLeagueRescheduleViewAction.onTapReschedule(action = MatchDetailLeagueRescheduleStatus.RequestStatus.rejectedAvailability, fromPendingAction = true))
                                    }
                                    ReschedulePendingRequest.RescheduleProposalStatus.pending -> {
                                        dispatch(MatchDetailLeagueRescheduleViewAction.onTapReschedule(action = MatchDetailLeagueRescheduleStatus.RequestStatus.pendingResponse, fromPendingAction = true))
                                    }
                                    else -> Unit
                                }
                            }
                        }
                }
            }
            else -> Unit
        }

        // Sits after the when, so this result is produced for every action value, including null
        // and unhandled ones, whether or not anything was dispatched.
        results(MatchDetailLeagueRescheduleActionResult.onPendingActionProcessed)
    }

    override fun performAction(action: MatchDetailLeagueRescheduleViewAction, results: (MatchDetailLeagueRescheduleActionResult) -> Unit) {
        when (action) {
            is MatchDetailLeagueRescheduleViewAction.loadItem -> results(MatchDetailLeagueRescheduleActionResult.itemUpdated(action.match, action.userId, action.reschedule))
            is MatchDetailLeagueRescheduleViewAction.onTapReschedule -> return
            is MatchDetailLeagueRescheduleViewAction.onProcessPendingAction -> processPendingAction(action.pendingAction, action.match, action.userId, action.rescheduleInfo, results)
            is MatchDetailLeagueRescheduleViewAction.subscribe -> return
            is MatchDetailLeagueRescheduleViewAction.unsubscribe -> return
        }
    }

    override fun reduce(currentViewState: MatchDetailLeagueRescheduleStatus, result: MatchDetailLeagueRescheduleActionResult): MatchDetailLeagueRescheduleStatus {

        return when (result) {
            is MatchDetailLeagueRescheduleActionResult.itemUpdated -> {
                // Any null among match, userId and rescheduleInfo collapses to notShown. Otherwise
                // the pair is split into the CanReschedule value and the pending list for
                // mapRescheduleStatus.
                toTuple3(result.match, result.userId, result.rescheduleInfo)?.let { (match, userId, rescheduleInfo) ->
                    MatchDetailLeagueRescheduleStatus.mapRescheduleStatus(match, userId, rescheduleInfo.first, rescheduleInfo.second)
                }.orDefault(MatchDetailLeagueRescheduleStatus.notShown)
            }
            else -> currentViewState
        }
    }
}
