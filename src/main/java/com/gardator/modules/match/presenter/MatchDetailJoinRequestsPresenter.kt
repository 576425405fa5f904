/*
 * Shows a match's join requests grouped into pending, approved and rejected, and lets the current
 * user vote on pending ones or join once approved. The interactor holds the match and user data,
 * and updateView reads it fresh on every render. onResume renders directly, then re-renders on
 * later match changes and on status changes to loaded. Votes run on an executor queue whose
 * completion shows a message and re-renders. Observers sit in a disposal that is cleared on resume
 * and on view detach.
 */
package com.gardator.modules.match.presenter

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGameStatus
import com.dalsatia.model.match.MatchJoinRequest
import com.dalsatia.model.match.MatchJoinRequestInfoStatus
import com.dalsatia.model.match.MatchJoinRequestStatus
import com.dalsatia.model.match.emptySpaces
import com.dalsatia.model.match.players
import com.dalsatia.model.match.isRegistrationAllowed
import com.gardator.foundation.executor.ExecutorQueue
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.modules.match.R
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.interactor.MatchDetailInteractorStatus
import com.gardator.modules.match.view.detail.IMatchDetailJoinRequestsView
import com.gardator.modules.match.view.detail.MatchDetailJoinRequestUserInfoItem
import com.gardator.modules.match.view.detail.MatchDetailJoinRequestsState
import com.gardator.modules.match.view.detail.MatchDetailPendingJoinRequestItem
import com.gardator.modules.match.view.detail.MatchDetailPendingJoinRequestStatus
import com.gardator.modules.match.view.detail.MatchDetailStatusJoinRequestItem
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class MatchDetailJoinRequestsPresenter(
        private val interactor: MatchDetailInteractor,
        private val internalIntentProvider: MatchIntentProvider.Internal,
        private val externalIntentProvider: MatchIntentProvider.External,
        private val appEventManager: IAppEventManager,
        val messageBarManager: IMessageBarManager,
        private val navigationManager: INavigationManager
) : Presenter<IMatchDetailJoinRequestsView>() {

    /**
     * Holds the approval choice for each requester voted on since the queue was last empty; it is
     * cleared only when the executor has no tasks left.
     */
    private val processingVotes = mutableMapOf<Id, Boolean>()

    private val disposal = Disposal()

    private val executor = ExecutorQueue()

    /**
     * Join is offered only when the current user is not in the match, the interactor reports an
     * approved join request, the match is still pending and registration is allowed; a null match
     * makes it false.
     */
    private val joinEnabled get() = !interactor.isCurrentUserInMatch &&
            interactor.hasJoinRequest(MatchJoinRequestStatus.approved) &&
            interactor.match?.gameStatus == MatchGameStatus.Pending &&
            interactor.match?.isRegistrationAllowed == true

    override fun onResume() {
        super.onResume()
        updateView()
        // Clearing earlier subscriptions first stops repeated resumes from stacking duplicate
        // observers, and skipping the first emission avoids re-rendering right after the direct
        // updateView above.
        disposal.disposeAll()
        interactor.matchData.observeSkippingFirst { updateView() }.addTo(disposal)
        interactor.statusData.observeSkippingFirst { if (it == MatchDetailInteractorStatus.loaded) updateView() }.addTo(disposal)
    }

    override fun onViewDetached() {
        super.onViewDetached()
        disposal.disposeAll()
    }

    fun reject(userId: Id, votes: Int) {
        // Rejection needs confirmation: the dialog cannot be dismissed without a choice, the
        // negative action sends the vote, and cancel only re-renders without voting.
        DialogIntent()
                .withCancelable(false)
                .withTitle(R.string.match_join_request_reject_title)
                .withMessage(R.string.match_join_request_reject_message)
                .withNegativeAction(R.string.match_join_request_reject_action) {
                    vote(userId, false, votes)
                }
                .withNeutralAction(R.string.cancel) {
                    updateView()
                }
                .let {
                    navigationManager.show(it, DialogAnimation.standard)
                }
    }

    fun approve(userId: Id, votes: Int) {
        vote(userId, true, votes)
    }

    fun openUserDetail(userId: Id) {
        // If there is no request for this user, no user object or no profile intent, the chain
        // stops and nothing happens.
        interactor.match?.joinRequestsInfo?.requestFor(userId)?.let { request ->
            interactor.userForRequester(request)?.let { user ->
                externalIntentProvider.userProfileIntent(user, interactor.match?.sportId)?.let { intent ->
                    navigationManager.show(intent)
                }
            }
        }
    }

    fun join() {
        val match = interactor.match ?: return
        val userId = interactor.userId ?: return
        // Rechecks the same condition the view was rendered with, using the interactor's current
        // data at the time of the call.
        if (!joinEnabled) return
        navigationManager.show(internalIntentProvider.matchEditPlayersIntent(interactor))
        appEventManager.post(MatchEvent.matchDetailJoin(match, null, userId))
    }

    private fun vote(userId: Id, approved: Boolean, votes: Int) {
        // votes is used only when there is no match; for example, 4 players with votes 1 sends 3
        // in the event.
        val votesCount = interactor.match?.players?.size ?: votes
        appEventManager.post(
                MatchEvent.matchSpotRequestVote("", approved, interactor.match?.emptySpaces, votesCount - votes)
        )
        processingVotes[userId] = approved
        // Votes run one after another on the queue: success shows an accepted or rejected message,
        // failure shows the error, and both cases re-render.
        executor.add {
            interactor.voteJoinRequest(userId = userId, approved = approved)
        }.onFulfilled {
            when {
                approved -> messageBarManager.showSuccess(R.string.match_join_request_snackbar_accepted)
                else -> messageBarManager.showSuccess(R.string.match_join_request_snackbar_rejected)
            }
        }.fail {
            messageBarManager.showError(error = it)
        }.always {
            // Clears only after the last queued vote finishes, so entries for votes still in
            // flight are kept.
            if (executor.taskCount == 0) {
                processingVotes.clear()
            }
            updateView()
        }
        updateView()
    }

    private fun updateView() {
        // Without a match nothing is rendered, and the view keeps its previous state.
        val match = interactor.match ?: return
        val requests = match.joinRequestsInfo.requests.groupBy { it.status }
        // A status with no requests yields an empty list instead of null, so all three sections
        // are always built.
        val pendingRequests = requests[MatchJoinRequestStatus.pending]?.map { request ->
            mapPendingRequests(request, match)
        } ?: mutableListOf()
        val acceptedRequests = requests[MatchJoinRequestStatus.approved]?.map { request ->
            mapUserInfo(request = request)
        } ?: listOf()
        val rejectedRequests = requests[MatchJoinRequestStatus.rejected]?.map { request ->
            mapUserInfo(request = request)
        } ?: listOf()
        view?.setState(
                MatchDetailJoinRequestsState(
                        editable = match.joinRequestsInfo.status == MatchJoinRequestInfoStatus.open,
                        pendingRequests = pendingRequests,
                        rejectedRequests = MatchDetailStatusJoinRequestItem.rejected(rejectedRequests),
                        acceptedRequests = MatchDetailStatusJoinRequestItem.accepted(acceptedRequests),
                        joinEnabled = joinEnabled
                )
        )
    }

    private fun mapPendingRequests(request: MatchJoinRequest, match: Match): MatchDetailPendingJoinRequestItem {
        val userInfo = mapUserInfo(request)
        // Null when there is no current user id, which is then treated as not having voted.
        val vote = interactor.userId?.let { request.voteFrom(it) }
        // An existing vote gives alreadyVoted whether or not the user is in the match; with no
        // vote, players get openToVote and everyone else gets voteNotAllowed.
        val status =
                when {
                    interactor.isCurrentUserInMatch && vote == null -> MatchDetailPendingJoinRequestStatus.openToVote
                    vote != null -> MatchDetailPendingJoinRequestStatus.alreadyVoted
                    else -> MatchDetailPendingJoinRequestStatus.voteNotAllowed
                }
        return MatchDetailPendingJoinRequestItem(
                userInfo = userInfo,
                levelValue = request.levelValue?.toPlainString(),
                levelConfidence = request.levelConfidence,
                numberOfVotes = request.votes.size,
                requiredVotes = match.players.size,
                status = status
        )
    }

    private fun mapUserInfo(request: MatchJoinRequest): MatchDetailJoinRequestUserInfoItem {
        // A requester with no resolved user still gets an item, with an empty name and no image.
        val user = interactor.userForRequester(request)
        return MatchDetailJoinRequestUserInfoItem(
                id = request.userId,
                name = user?.fullName ?: "",
                image = user?.picture
        )
    }
}
