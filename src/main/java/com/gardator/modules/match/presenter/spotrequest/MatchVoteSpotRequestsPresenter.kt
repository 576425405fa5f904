/*
 * Shows the join requests of a match in pending, approved and rejected lists, lets match members
 * vote on them, and reports when voting is blocked. Data is read on demand from the interactor's
 * current match, so every viewUpdated result rebuilds the whole state instead of carrying data
 * itself. subscribe must come first: it emits one update and then registers match and status
 * observers in the disposal, which the unsubscribed result clears. A vote sets loading, calls the
 * interactor, and then either dismisses the view with a success message or refreshes it.
 */
package com.gardator.modules.match.presenter.spotrequest

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGameStatus
import com.dalsatia.model.match.MatchJoinRequest
import com.dalsatia.model.match.MatchJoinRequestInfoStatus
import com.dalsatia.model.match.MatchJoinRequestStatus
import com.dalsatia.model.match.hasEmptySpace
import com.dalsatia.model.match.isRegistrationAllowed
import com.dalsatia.model.match.players
import com.gardator.common_utils.extension.roundToDigits
import com.gardator.foundation.extension.formatDecimal
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.extension.toTuple2
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.modules.match.R
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.interactor.MatchDetailInteractorStatus
import com.gardator.modules.match.model.spotrequest.MatchVoteSpotRequestsActionResult
import com.gardator.modules.match.model.spotrequest.MatchVoteSpotRequestsViewAction
import com.gardator.modules.match.view.spotrequest.viewState.MatchVoteSpotRequestItem
import com.gardator.modules.match.view.spotrequest.viewState.MatchVoteSpotRequestStatus
import com.gardator.modules.match.view.spotrequest.viewState.MatchVoteSpotRequestVoteStatus
import com.gardator.modules.match.view.spotrequest.viewState.MatchVoteSpotRequestsErrorType
import com.gardator.modules.match.view.spotrequest.viewState.MatchVoteSpotRequestsViewState
import com.gardator.modules.match.view.spotrequest.viewState.MatchVoteSpotRequestsVoteButtonsState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.synedor.utils.getString

class MatchVoteSpotRequestsPresenter(
    private val interactor: MatchDetailInteractor,
    private val messageBarManager: IMessageBarManager
) : MVIPresenter<MatchVoteSpotRequestsViewState, MatchVoteSpotRequestsViewAction, MatchVoteSpotRequestsActionResult>(
        MatchVoteSpotRequestsViewState(
            pendingRequests = emptyList(),
            approvedRequests = emptyList(),
            rejectedRequests = emptyList(),
            joinEnabled = false,
            isLoading = true,
            error = null,
            isUserRequested = false
        )
) {

    /**
     * Collects the subscriptions made on subscribe; it is cleared in reduce on the unsubscribed
     * result, which stops any further viewUpdated from the observers.
     */
    private val disposal = Disposal()

    override fun reduce(
        currentViewState: MatchVoteSpotRequestsViewState,
        result: MatchVoteSpotRequestsActionResult
    ) = when (result) {
        is MatchVoteSpotRequestsActionResult.viewUpdated -> {
            // Reads the interactor's match once into a local so the smart cast holds while
            // grouping and building items; with no match the state is left untouched, including
            // isLoading.
            val match = match
            if (match != null) {
                    // A status with no requests has no group and gives null, which orDefault turns
                    // into an empty list; for example, two pending requests and no rejected ones
                    // give a two-item pending list and an empty rejected list.
                    val requestsGroupedByStatus = match.joinRequestsInfo.requests
                            .groupBy { it.status }

                    currentViewState.copy(
                            pendingRequests = requestsGroupedByStatus[MatchJoinRequestStatus.pending]
                                    ?.map { request -> buildItem(request, match) }
                                    .orDefault(emptyList()),
                            approvedRequests = requestsGroupedByStatus[MatchJoinRequestStatus.approved]
                                    ?.map { request -> buildItem(request, match) }
                                    .orDefault(emptyList()),
                            rejectedRequests = requestsGroupedByStatus[MatchJoinRequestStatus.rejected]
                                    ?.map { request -> buildItem(request, match) }
                                    .orDefault(emptyList()),
                            isLoading = false,
                            isUserRequested = interactor.isCurrentUserInMatch,
                            joinEnabled = isVotingOpen,
                            error = errorType
                    )
            } else {
                currentViewState
            }
        }
        is MatchVoteSpotRequestsActionResult.unsubscribed -> {
            disposal.disposeAll()
            currentViewState
        }
        is MatchVoteSpotRequestsActionResult.loadingUpdated -> {
            currentViewState.copy(isLoading = result.isLoading)
        }
        is MatchVoteSpotRequestsActionResult.viewDismissed -> currentViewState
    }

    /**
     * Null unless the current user has voted on at least one request, and null with no match or no
     * user id. Full player slots are checked before the closed join window, so a full match whose
     * window is also closed reports fullPlayers.
     */
    val errorType: MatchVoteSpotRequestsErrorType?
        get() {
            return toTuple2(match, interactor.currentUserId)
                    ?.let {
                        val match = it.value1
                        val currentUserId = it.value2
                        val userVotes = match.joinRequestsInfo.requests.count { request ->
                            request.findVote(currentUserId) != null
                        }
                        when {
                            userVotes <= 0 -> null
                            !match.hasEmptySpace -> MatchVoteSpotRequestsErrorType.fullPlayers
                            match.joinRequestsInfo.status == MatchJoinRequestInfoStatus.closed -> MatchVoteSpotRequestsErrorType.timeExpired
                            else -> null
                        }
                    }
        }

    /**
     * True only for a user not yet in the match, when the interactor reports an approved join
     * request, the game is pending and registration is allowed; a null match fails the last two
     * checks.
     */
    val isVotingOpen: Boolean
        get() = !interactor.isCurrentUserInMatch &&
                interactor.hasJoinRequestWithStatus(MatchJoinRequestStatus.approved) &&
                match?.gameStatus == MatchGameStatus.Pending
                && match?.isRegistrationAllowed == true

    /**
     * requiredVotes is the number of players in the match, shown next to the votes already cast on
     * the request. The current user's own row gets a string appended after the name, and a missing
     * user gives an empty name.
     */
    private fun buildItem(joinRequest: MatchJoinRequest, match: Match): MatchVoteSpotRequestItem {
        val user = interactor.findUserForRequest(joinRequest)
        val name = user?.fullName.orEmpty()
        return MatchVoteSpotRequestItem(
                id = joinRequest.userId.value,
                name = if (interactor.currentUserId == joinRequest.userId) "$name ${getString(R.string.j6)}" else name,
                image = user?.picture,
                levelValue = joinRequest.levelValue?.formatDecimal(),
                levelConfidence = joinRequest.levelConfidence?.roundToDigits(2),
                requestStatus = joinRequest.status.toRequestStatus(),
                numberOfVotes = joinRequest.votes.size,
                requiredVotes = match.players.size,
                votingContainerStatus = buildVoteButtonsState(joinRequest)
        )
    }

    private fun MatchJoinRequestStatus.toRequestStatus(): MatchVoteSpotRequestStatus {
        return when (this) {
            MatchJoinRequestStatus.approved -> MatchVoteSpotRequestStatus.approved
            MatchJoinRequestStatus.pending -> MatchVoteSpotRequestStatus.pending
            MatchJoinRequestStatus.rejected -> MatchVoteSpotRequestStatus.rejected
        }
    }

    override fun performAction(
        action: MatchVoteSpotRequestsViewAction,
        results: (MatchVoteSpotRequestsActionResult) -> Unit
    ) {
        when (action) {
            is MatchVoteSpotRequestsViewAction.subscribe -> {
                // Emits an update at once because both observers skip the current value and fire
                // only on later changes.
                results(MatchVoteSpotRequestsActionResult.viewUpdated)
                interactor.matchData.observeSkippingFirst { match ->
                    onMatchUpdated(results, match)
                }.addTo(disposal)
                interactor.statusData.observeSkippingFirst { status ->
                    onStatusLoaded(results, status)
                }.addTo(disposal)
            }
            is MatchVoteSpotRequestsViewAction.unsubscribe -> {
                results(MatchVoteSpotRequestsActionResult.unsubscribed)
            }
            is MatchVoteSpotRequestsViewAction.onVote -> {
                results(MatchVoteSpotRequestsActionResult.loadingUpdated(true))
                sendVote(Id(action.userId), action.approved, results)
            }
            else -> Unit
        }
    }

    /**
     * Any match change triggers a full rebuild from the interactor's current match.
     */
    private fun onMatchUpdated(
        results: (MatchVoteSpotRequestsActionResult) -> Unit,
        match: Match?
    ) {
        results(MatchVoteSpotRequestsActionResult.viewUpdated)
    }

    private fun onStatusLoaded(results: (MatchVoteSpotRequestsActionResult) -> Unit, status: MatchDetailInteractorStatus) {
        // Only the loaded status refreshes the view; other statuses are ignored.
        if (status == MatchDetailInteractorStatus.loaded) {
            results(MatchVoteSpotRequestsActionResult.viewUpdated)
        }
    }

    private fun sendVote(userId: Id, approved: Boolean, results: (MatchVoteSpotRequestsActionResult) -> Unit) {
        // Loading stays on only when there is more than one request; with zero or one it is
        // switched off right after performAction switched it on. For example, three requests keep
        // loading on while the vote is sent.
        val hasMultipleSpotRequests = (match?.joinRequestsInfo?.requests?.size ?: 0) > 1
        results(MatchVoteSpotRequestsActionResult.loadingUpdated(hasMultipleSpotRequests))
        val presenter = this
        interactor.voteJoinRequest(userId, approved)
            .onFulfilled {
                // Dismisses only when the returned match has exactly one request and the
                // interactor reports votes on all requests, and the message depends on approval.
                // Otherwise, and on failure after reporting the error, viewUpdated rebuilds the
                // state, which resets isLoading when a match is present.
                if (it.joinRequestsInfo.requests.size == 1 && presenter.interactor.hasVotedOnAllRequests) {
                    results(MatchVoteSpotRequestsActionResult.viewDismissed)
                    messageBarManager.showSuccess(
                            if (approved) R.string.f5 else R.string.g5
                    )
                } else {
                    results(MatchVoteSpotRequestsActionResult.viewUpdated)
                }
            }
            .fail {
                messageBarManager.reportError(it)
                results(MatchVoteSpotRequestsActionResult.viewUpdated)
            }
    }

    /**
     * Hidden for users outside the match or without an id. When the request allows voting, buttons
     * are shown with the flag true for a pending request the user has not voted on, or for any
     * request the user has voted on. When voting is not allowed, a past vote on someone else's
     * request is shown with the flag false, and anything else is hidden.
     */
    private fun buildVoteButtonsState(joinRequest: MatchJoinRequest): MatchVoteSpotRequestsVoteButtonsState {
        val currentUserId = interactor.currentUserId
        val currentUserVote = currentUserId?.let { joinRequest.findVote(it) }
        val voteStatus = when {
            currentUserVote == null -> MatchVoteSpotRequestVoteStatus.noVoted
            currentUserVote.approved -> MatchVoteSpotRequestVoteStatus.approved
            else -> MatchVoteSpotRequestVoteStatus.rejected
        }
        return when {
            !interactor.isCurrentUserInMatch || currentUserId == null -> MatchVoteSpotRequestsVoteButtonsState.hidden
            joinRequest.isVotingAllowed -> {
                when (currentUserVote) {
                    null -> when (joinRequest.status) {
                        MatchJoinRequestStatus.pending -> MatchVoteSpotRequestsVoteButtonsState.visible(true, voteStatus)
                        else -> MatchVoteSpotRequestsVoteButtonsState.hidden
                    }
                    else -> MatchVoteSpotRequestsVoteButtonsState.visible(true, voteStatus)
                }
            }
            currentUserId != joinRequest.userId && currentUserVote != null -> MatchVoteSpotRequestsVoteButtonsState.visible(false, voteStatus)
            else -> MatchVoteSpotRequestsVoteButtonsState.hidden
        }
    }

    private val match: Match?
        get() = interactor.match
}
