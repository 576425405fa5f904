/*
 * Tracks reschedule item loads and reschedule taps for league matches on the match detail screen.
 * onAction stops at once when the interactor has no match, so nothing is tracked then, not even
 * loadItem, which otherwise uses the action's own match. A tap posts either a notification-open or
 * a banner-click event, and then always hands the tap's request action to trackRequestStatus,
 * which may post a second event.
 */
package com.gardator.modules.match.middleware.detail.tracker

import com.dalsatia.model.league.ReschedulePendingRequest
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.findTeamByUser
import com.gardator.foundation.extension.toTuple2
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.detail.MatchDetailLeagueRescheduleActionResult
import com.gardator.modules.match.model.detail.MatchDetailLeagueRescheduleViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailLeagueRescheduleStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailLeagueRescheduleStatus.RequestAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailLeagueRescheduleStatus.RequestStatus
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class MatchDetailLeagueRescheduleEventsMiddleware(
    private val eventManager: IAppEventManager,
    private val interactor: MatchDetailInteractor
) : MVIMiddleware<MatchDetailLeagueRescheduleStatus, MatchDetailLeagueRescheduleViewAction, MatchDetailLeagueRescheduleActionResult>() {

    /**
     * Pending states report an open proposal (true) with a fixed viewer side. A rejected
     * availability reports a closed one (false) and works the side out from the rejected proposal.
     * Other states post nothing.
     */
    private fun trackRequestStatus(action: RequestAction, match: Match) {
        when(action){
            is RequestStatus.pendingRequest -> {
                eventManager.post(MatchEvent.rescheduleMatchProposals(match, true, MatchEvent.rescheduleMatchProposals.ViewerTeam.teamRequester))
            }
            is RequestStatus.pendingResponse -> {
                eventManager.post(MatchEvent.rescheduleMatchProposals(match, true, MatchEvent.rescheduleMatchProposals.ViewerTeam.teamRequested))
            }
            is RequestStatus.rejectedAvailability -> {
                val currentUserId = interactor.currentUserId
                // Takes the first proposal in pairData whose status is notAvailable; this is null
                // when no data is loaded or no such proposal exists.
                val rejectedProposal = interactor.pairData.value?.second?.firstOrNull {
                    it.rescheduleRequestStatus == ReschedulePendingRequest.RescheduleProposalStatus.notAvailable
                }
                // No event is posted when toTuple2 yields null; otherwise value1 is the user id
                // and value2 the proposal.
                val userData = toTuple2(currentUserId, rejectedProposal) ?: return
                val userTeam = match.findTeamByUser(userData.value1)
                eventManager.post(
                    MatchEvent.rescheduleMatchProposals(match, false, if (userData.value2.requesterTeam == userTeam?.id) {
                        MatchEvent.rescheduleMatchProposals.ViewerTeam.teamRequester
                    } else {
                        MatchEvent.rescheduleMatchProposals.ViewerTeam.teamRequested
                    }))
            }
            else -> {}
        }
    }

    override fun onAction(
        action: MatchDetailLeagueRescheduleViewAction,
        presenter: MVIPresenter<MatchDetailLeagueRescheduleStatus, MatchDetailLeagueRescheduleViewAction, MatchDetailLeagueRescheduleActionResult>
    ) {
        val match = interactor.match ?: return
        when(action){
            is MatchDetailLeagueRescheduleViewAction.loadItem -> {
                action.match?.let {
                    // The flag is true whenever the action carries a reschedule object.
                    eventManager.post(MatchEvent.rescheduleAllowed(it, action.reschedule != null))
                }
            }
            is MatchDetailLeagueRescheduleViewAction.onTapReschedule -> {
                if(action.fromPendingAction){
                    eventManager.post(MatchEvent.rescheduleNotificationOpen(interactor.matchId))
                } else {
                    // When fromBannerState gives null, no click event is posted, but
                    // trackRequestStatus below still runs.
                    MatchEvent.rescheduleBannerClick.EventBannerStatus.fromBannerState(action.action)?.let { status ->
                        eventManager.post(
                            MatchEvent.rescheduleBannerClick(
                                match = match,
                                status = status
                            )
                        )
                    }
                }
                trackRequestStatus(action.action, match)
            }
            else -> {}
        }
    }
}
