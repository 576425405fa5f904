/*
 * Routes a tap on the match detail reschedule button to one of several reschedule screens,
 * choosing the screen from the request status carried by the onTapReschedule action. Each branch
 * gathers the league from leagueData, the match from the interactor and, where needed, a
 * reschedule request picked from the second element of pairData. It then builds an intent with the
 * internal intent provider and shows it. Navigation happens only when all the required pieces are
 * present, so taps made before the data is loaded do nothing. The information and send-request
 * screens use the floatingBottom animation, while the pending-request screens use the default one.
 */
package com.gardator.modules.match.middleware.detail.navigator

import com.dalsatia.model.league.ReschedulePendingRequest
import com.gardator.common_utils.extension.anemone.firstPendingRequestOrNull
import com.gardator.foundation.extension.toTuple2
import com.gardator.foundation.extension.toTuple3
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.detail.MatchDetailLeagueRescheduleActionResult
import com.gardator.modules.match.model.detail.MatchDetailLeagueRescheduleViewAction
import com.gardator.modules.match.presenter.reschedule.IReschedulePreferences
import com.gardator.modules.match.presenter.reschedule.RescheduleMatchInformation
import com.gardator.modules.match.presenter.reschedule.SendProposalMode
import com.gardator.modules.match.presenter.reschedule.ShowInformationOption
import com.gardator.modules.match.presenter.reschedule.toRescheduleProposals
import com.gardator.modules.match.view.detail.viewState.MatchDetailLeagueRescheduleStatus
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class MatchDetailLeagueRescheduleNavigatorMiddleware(private val interactor: MatchDetailInteractor,
                                                     private val intentProvider: MatchIntentProvider.Internal,
                                                     private val navigationManager: INavigationManager,
                                                     private val reschedulePreferences: IReschedulePreferences
): MVIMiddleware<MatchDetailLeagueRescheduleStatus, MatchDetailLeagueRescheduleViewAction, MatchDetailLeagueRescheduleActionResult>(){

    override fun onAction(action: MatchDetailLeagueRescheduleViewAction, presenter: MVIPresenter<MatchDetailLeagueRescheduleStatus, MatchDetailLeagueRescheduleViewAction, MatchDetailLeagueRescheduleActionResult>) {

        when(action){
            //Open reschedule flow for sending a reschedule request or information about different status cases
            is MatchDetailLeagueRescheduleViewAction.onTapReschedule->{

                // The statuses none, accepted, rejected and rejectedByManager all start a fresh
                // proposal. Each of the remaining statuses opens a screen built around an
                // existing, unavailable or expired request.
                when(action.action){

                    MatchDetailLeagueRescheduleStatus.RequestStatus.none,
                    MatchDetailLeagueRescheduleStatus.RequestStatus.accepted,
                    MatchDetailLeagueRescheduleStatus.RequestStatus.rejected,
                    MatchDetailLeagueRescheduleStatus.RequestStatus.rejectedByManager->{
                        showFirstTimeInformation()
                    }

                    // rejectedAvailability also opens the send screen, but with the details of the
                    // not-available request instead of the first-time information.
                    MatchDetailLeagueRescheduleStatus.RequestStatus.rejectedAvailability->{
                        showNotAvailableInformation()
                    }

                    // pendingResponse opens the detail of the pending request, while
                    // pendingRequest opens the proposal screen with that request's proposals.
                    MatchDetailLeagueRescheduleStatus.RequestStatus.pendingResponse->{
                        openPendingResponse()

                    }

                    MatchDetailLeagueRescheduleStatus.RequestStatus.pendingRequest->{
                        openPendingRequest()
                    }
                    MatchDetailLeagueRescheduleStatus.RequestStatus.rejectedOutOfTime->{
                        showOutOfTimeRejection()
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Shows the detail of the first pending request. toTuple3 returns a nullable tuple whose parts
     * are then used as non-null values, so the screen opens only when the league, the match and a
     * pending request are all available.
     */
    private fun openPendingResponse() {
        toTuple3(interactor.leagueData.value, interactor.match, interactor.pairData.value?.second?.firstPendingRequestOrNull())?.let { (league, match, request) ->

            intentProvider.rescheduleRequestDetail(request = request,matchInformation = RescheduleMatchInformation(league = league,match = match))?.let { intent ->

                navigationManager.show(intent)
            }
        }
    }

    /**
     * Gathers the same data as openPendingResponse but opens the proposal request screen, keyed by
     * the request id. The request's proposals are converted against the current match by
     * toRescheduleProposals.
     */
    private fun openPendingRequest() {
        toTuple3(interactor.leagueData.value, interactor.match, interactor.pairData.value?.second?.firstPendingRequestOrNull())?.let { (league, match, request) ->

            intentProvider.rescheduleProposalRequest(requestId = request.rescheduleMatchRequestId,
                matchInformation = RescheduleMatchInformation(league = league,match = match),
                proposals = request.proposals.toRescheduleProposals(match))?.let { intent ->

                navigationManager.show(intent)
            }
        }
    }

    /**
     * Picks the first request whose status is expired, rather than the first pending one, and
     * shows it in the reschedule request screen as a floating bottom sheet. If there is no expired
     * request, nothing opens.
     */
    private fun showOutOfTimeRejection() {
        toTuple3(interactor.leagueData.value, interactor.match, interactor.pairData.value?.second?.firstOrNull { it.rescheduleRequestStatus == ReschedulePendingRequest.RescheduleProposalStatus.expired })?.let { (league, match, request) ->

            intentProvider.rescheduleRequest(request = request,matchInformation = RescheduleMatchInformation(league = league,match = match))?.let { intent->

                navigationManager.show(intent,NavigationAnimation.floatingBottom)
            }
        }
    }

    /**
     * Needs only the league and the match, since no existing request is involved.
     */
    private fun showFirstTimeInformation() {

        // The first-time information is shown only while reschedulePreferences.isEnabled is true.
        // Otherwise the send screen opens straight into create mode with no information.
        toTuple2(interactor.leagueData.value, interactor.match)?.let { (league,match) ->

            val mode = (
                    if (reschedulePreferences.isEnabled) ShowInformationOption.firstTimeInformation
                    else ShowInformationOption.none
            )

            // The result of rescheduleSendRequest goes straight to show without a null check,
            // unlike the pending-request paths. No delegate is set.
            navigationManager.show(intentProvider.rescheduleSendRequest(showInfo = mode,
                mode = SendProposalMode.create,
                matchInformation = RescheduleMatchInformation(league = league,
                match = match),
                delegate = null
            ),NavigationAnimation.floatingBottom)
        }
    }

    /**
     * Looks up the first request with notAvailable status and hands it to
     * ShowInformationOption.notAvailableInformation, so the send screen can present it. If no such
     * request exists, nothing opens.
     */
    private fun showNotAvailableInformation(){

        toTuple3(interactor.leagueData.value, interactor.match, interactor.pairData.value?.second?.firstOrNull { it.rescheduleRequestStatus == ReschedulePendingRequest.RescheduleProposalStatus.notAvailable })?.let { (league, match, notAvailableRequest) ->

            intentProvider.rescheduleSendRequest(showInfo = ShowInformationOption.notAvailableInformation(request = notAvailableRequest),
                mode = SendProposalMode.create,
                matchInformation = RescheduleMatchInformation(league = league,match = match),
                delegate = null).let { intent ->

                navigationManager.show(intent,NavigationAnimation.floatingBottom)
            }
        }
    }

}
