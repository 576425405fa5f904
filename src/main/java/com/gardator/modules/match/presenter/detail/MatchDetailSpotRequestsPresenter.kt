/*
 * Manages the join-request panel of a match detail. loadItem becomes spotRequestsUpdated, and
 * reduce shows the panel only when the match has at least one join request. The panel is built
 * from the current user's request status plus the interactor's list of requesting users. User
 * facts such as the current id, membership and the user's own requests are read from
 * MatchDetailInteractor rather than from the match argument. Join-request pending actions
 * re-dispatch pressSpotRequestsView into this presenter before reporting that they were processed.
 */
package com.gardator.modules.match.presenter.detail

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchJoinRequest
import com.dalsatia.model.match.MatchJoinRequestInfoStatus
import com.dalsatia.model.match.MatchJoinRequestStatus
import com.gardator.common_utils.model.MatchDetailPendingAction
import com.gardator.foundation.extension.any
import com.gardator.modules.match.extension.registerBefore
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.JoinRequestInfoStatus
import com.gardator.modules.match.model.MatchSpotRequestStatus
import com.gardator.modules.match.model.detail.MatchDetailSpotRequestsActionResult
import com.gardator.modules.match.model.detail.MatchDetailSpotRequestsViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailSpotRequestItem
import com.gardator.modules.match.view.detail.viewState.MatchDetailSpotRequestsStatus
import com.gardator.modules.match.view.detail.viewState.UserRequestStatus
import com.gardator.mozart.architecture.mvi.MVIPresenter

class MatchDetailSpotRequestsPresenter(
    private val interactor: MatchDetailInteractor,
) : MVIPresenter<MatchDetailSpotRequestsStatus, MatchDetailSpotRequestsViewAction, MatchDetailSpotRequestsActionResult>(initialState = MatchDetailSpotRequestsStatus.notShown) {

    override fun performAction(action: MatchDetailSpotRequestsViewAction, results: (MatchDetailSpotRequestsActionResult) -> Unit) {
        when (action) {
            is MatchDetailSpotRequestsViewAction.loadItem -> {
                results.invoke(MatchDetailSpotRequestsActionResult.spotRequestsUpdated(match = action.item))
            }
            // These actions emit no result here, so reduce never runs for them and the state stays
            // as it was.
            MatchDetailSpotRequestsViewAction.pressSpotRequestsView,
            MatchDetailSpotRequestsViewAction.subscribe, MatchDetailSpotRequestsViewAction.unsubscribe,
            -> {
            }
            is MatchDetailSpotRequestsViewAction.onProcessPendingAction -> {
                processPendingAction(action.pendingAction, results)
            }
        }
    }

    private fun processPendingAction(pendingAction: MatchDetailPendingAction, results: (MatchDetailSpotRequestsActionResult) -> Unit) {
        when (pendingAction) {
            MatchDetailPendingAction.voteJoinRequests, MatchDetailPendingAction.joinRequests -> {
                // dispatch re-enters performAction with pressSpotRequestsView, which itself emits
                // nothing, and then onPendingActionProcessed is reported. Pending actions outside
                // these two get no result at all.
                dispatch(MatchDetailSpotRequestsViewAction.pressSpotRequestsView)
                results.invoke(MatchDetailSpotRequestsActionResult.onPendingActionProcessed)
            }
            else -> {
                // do nothing
            }
        }
    }

    override fun reduce(
        currentViewState: MatchDetailSpotRequestsStatus,
        result: MatchDetailSpotRequestsActionResult,
    ): MatchDetailSpotRequestsStatus =
        when (result) {
            is MatchDetailSpotRequestsActionResult.spotRequestsUpdated -> {
                if (result.match.joinRequestsInfo.requests.isNotEmpty()) {
                    MatchDetailSpotRequestsStatus.initialized(item = buildSpotRequestsItem(result.match))
                } else {
                    MatchDetailSpotRequestsStatus.notShown
                }
            }
            is MatchDetailSpotRequestsActionResult.onPendingActionProcessed -> {
                currentViewState
            }
        }

    /**
     * Checks in order. With no current user, or request info that is not open, the result is
     * closed. Otherwise it is pendingToVote when the any check finds a request awaiting this
     * user's vote, and votedAll when none does.
     */
    private fun getJoinRequestInfoStatus(match: Match): JoinRequestInfoStatus {
        val currentUserId = interactor.currentUserId ?: return JoinRequestInfoStatus.closed
        return if (match.joinRequestsInfo.status != MatchJoinRequestInfoStatus.open) {
            JoinRequestInfoStatus.closed
        } else if (match.joinRequestsInfo.requests.any { isPendingVoteFor(currentUserId, it) }) {
            JoinRequestInfoStatus.pendingToVote
        } else {
            JoinRequestInfoStatus.votedAll
        }
    }

    /**
     * A request counts only if all three hold: the user has no vote on it, voting is allowed, and
     * its status is still pending. Example: an approved request the user never voted on does not
     * count.
     */
    private fun isPendingVoteFor(userId: Id, request: MatchJoinRequest): Boolean =
        request.findVote(userId) == null &&
            request.isVotingAllowed &&
            request.status == MatchJoinRequestStatus.pending

    private fun buildSpotRequestsItem(match: Match): MatchDetailSpotRequestItem =
        MatchDetailSpotRequestItem(
            userRequestStatus = getUserRequestStatus(match),
            requests = interactor.getJoinRequestUsers(match).map {
                // Only userId, name and image of each join-request user are copied into the view
                // item.
                MatchDetailSpotRequestItem.Request(id = it.userId, name = it.name, image = it.image)
            }
        )

    /**
     * Checks in order. A user who is neither in the match nor has a join request is external. A
     * match member is a player even if they also hold a request. Everyone else is noYetPlayer.
     */
    private fun getUserRequestStatus(match: Match): UserRequestStatus {
        return if (!interactor.isCurrentUserInMatch && !interactor.hasJoinRequest) {
            UserRequestStatus.external
        } else if (interactor.isCurrentUserInMatch) {
            UserRequestStatus.player(info = getJoinRequestInfoStatus(match))
        } else {
            // Statuses are tried as pending, then approved, then rejected, so pending wins if the
            // interactor reports several. When none matches, status stays null.
            val status: MatchSpotRequestStatus? = when {
                interactor.hasJoinRequestWithStatus(MatchJoinRequestStatus.pending) -> MatchSpotRequestStatus.pending(
                    registerBeforeTime = match.registerBefore() ?: ""
                )
                interactor.hasJoinRequestWithStatus(MatchJoinRequestStatus.approved) -> MatchSpotRequestStatus.approved(
                    registerBeforeTime = match.registerBefore() ?: ""
                )
                interactor.hasJoinRequestWithStatus(MatchJoinRequestStatus.rejected) -> MatchSpotRequestStatus.rejected
                else -> null
            }
            UserRequestStatus.noYetPlayer(status)
        }
    }
}
