/*
 * Reports when the user opens a match's spot-requests view, together with a snapshot of its
 * join-request state. onAction accepts only the spot-requests presenter and the
 * pressSpotRequestsView action. It then reads everything from the interactor at that moment and
 * sends one matchRequesterListView event through the app event manager.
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

class MatchDetailSpotRequestsTracker(

    private val appEventManager: IAppEventManager,
    private val interactor: MatchDetailInteractor

) : MVIMiddleware<MatchDetailSpotRequestsStatus, MatchDetailSpotRequestsViewAction, MatchDetailSpotRequestsActionResult>() {

    override fun onAction(action: MatchDetailSpotRequestsViewAction, presenter: MVIPresenter<MatchDetailSpotRequestsStatus, MatchDetailSpotRequestsViewAction, MatchDetailSpotRequestsActionResult>) {

        if (presenter !is MatchDetailSpotRequestsPresenter) return

        when (action) {

            is MatchDetailSpotRequestsViewAction.pressSpotRequestsView -> {

                // Picks the first status found in the priority order pending, approved, rejected.
                // For example, a match with one approved and one pending request reports pending.
                // When no request has any of these statuses, the value is null.
                val status = when {
                    interactor.hasJoinRequestWithStatus(MatchJoinRequestStatus.pending) -> MatchJoinRequestStatus.pending
                    interactor.hasJoinRequestWithStatus(MatchJoinRequestStatus.approved) -> MatchJoinRequestStatus.approved
                    interactor.hasJoinRequestWithStatus(MatchJoinRequestStatus.rejected) -> MatchJoinRequestStatus.rejected
                    else -> null
                }

                // Null rather than zero when the match, its join-request info or its request list
                // is absent; an empty list gives 0.
                val joinRequestsCount = interactor.match?.joinRequestsInfo?.requests?.count()

                // The argument order must match the parameters of matchRequesterListView, because
                // several of these values may be null.
                appEventManager.post(MatchEvent.matchRequesterListView(
                    interactor.hasJoinRequest,
                    interactor.isCurrentUserInMatch,
                    joinRequestsCount,
                    status,
                    interactor.match?.gameStatus,
                    interactor.match?.resultsStatus
                ))
            }

            else -> {}
        }
    }
}
