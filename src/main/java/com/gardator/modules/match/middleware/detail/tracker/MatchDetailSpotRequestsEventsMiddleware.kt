/*
 * Posts a requester-list view event when the spot requests section of the match detail screen is
 * pressed, and only when the presenter is a MatchDetailSpotRequestsPresenter. The event combines
 * the current user's membership and request flags, the request count, and the match's game and
 * results status. All of these are read from the shared interactor at the moment of the tap.
 */
package com.gardator.modules.match.middleware.detail.tracker

import com.dalsatia.model.match.MatchJoinRequestStatus
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.detail.MatchDetailSpotRequestsActionResult
import com.gardator.modules.match.model.detail.MatchDetailSpotRequestsViewAction
import com.gardator.modules.match.presenter.detail.MatchDetailSpotRequestsPresenter
import com.gardator.modules.match.view.detail.viewState.MatchDetailSpotRequestsStatus
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class MatchDetailSpotRequestsEventsMiddleware(
    private val eventManager: IAppEventManager,
    private val interactor: MatchDetailInteractor,
) : MVIMiddleware<MatchDetailSpotRequestsStatus, MatchDetailSpotRequestsViewAction, MatchDetailSpotRequestsActionResult>() {

    override fun onAction(
        action: MatchDetailSpotRequestsViewAction,
        presenter: MVIPresenter<MatchDetailSpotRequestsStatus, MatchDetailSpotRequestsViewAction, MatchDetailSpotRequestsActionResult>
    ) {
        if (presenter !is MatchDetailSpotRequestsPresenter) return
        when(action) {
            is MatchDetailSpotRequestsViewAction.pressSpotRequestsView -> {
                // Statuses are checked in a fixed order (pending, approved, rejected) and the
                // first one present wins. A user with both a pending and an approved request is
                // reported as pending; with none of them the status is null.
                val joinRequestStatus = when {
                    interactor.hasJoinRequestWithStatus(MatchJoinRequestStatus.pending) -> MatchJoinRequestStatus.pending
                    interactor.hasJoinRequestWithStatus(MatchJoinRequestStatus.approved) -> MatchJoinRequestStatus.approved
                    interactor.hasJoinRequestWithStatus(MatchJoinRequestStatus.rejected) -> MatchJoinRequestStatus.rejected
                    else -> null
                }
                val match = interactor.match
                // Null when the match, its joinRequestsInfo or its requests list is missing, so
                // the event can carry a null count that is distinct from 0.
                val joinRequests = match?.joinRequestsInfo?.requests?.size
                MatchEvent.matchRequesterListView(
                    isPlayer = interactor.isCurrentUserInMatch,
                    isRequester = interactor.hasJoinRequest,
                    requesters = joinRequests,
                    requestStatus = joinRequestStatus,
                    gameStatus = interactor.match?.gameStatus,
                    resultsStatus = interactor.match?.resultsStatus
                ).also {
                    eventManager.post(it)
                }
            }
            else -> { return }
        }
    }
}
