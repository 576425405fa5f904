/*
 * Turns vote and join actions from the spot request voting screen into app events. It reads the
 * current match and user from the shared MatchDetailInteractor and, for joins, the presenter's
 * voting flag. A vote posts a matchSpotRequestVote event carrying the vote, the free spaces, the
 * remaining votes and whether the vote reverses the request's stored status. A join posts
 * matchDetailJoin only once both the match and the current user id are known. Nothing runs unless
 * the presenter is a MatchVoteSpotRequestsPresenter.
 */
package com.gardator.modules.match.middleware.spotrequest

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchJoinRequestStatus
import com.dalsatia.model.match.emptySpaces
import com.dalsatia.model.match.players
import com.gardator.foundation.model.ResultTuple3
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.spotrequest.MatchVoteSpotRequestsActionResult
import com.gardator.modules.match.model.spotrequest.MatchVoteSpotRequestsViewAction
import com.gardator.modules.match.presenter.spotrequest.MatchVoteSpotRequestsPresenter
import com.gardator.modules.match.view.spotrequest.viewState.MatchVoteSpotRequestsViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

/**
 * Events handler
 */
class MatchVoteSpotRequestsEventsMiddleware(
        private val appEventManager: IAppEventManager,
        private val interactor: MatchDetailInteractor
) : MVIMiddleware<
        MatchVoteSpotRequestsViewState,
        MatchVoteSpotRequestsViewAction,
        MatchVoteSpotRequestsActionResult>
() {

    override fun onAction(action: MatchVoteSpotRequestsViewAction, presenter: MVIPresenter<MatchVoteSpotRequestsViewState, MatchVoteSpotRequestsViewAction, MatchVoteSpotRequestsActionResult>) {
        // Returns for any other presenter type, because the join branch reads isVotingOpen, which
        // needs the smart cast to MatchVoteSpotRequestsPresenter.
        if (presenter !is MatchVoteSpotRequestsPresenter) return

        when (action) {
            is MatchVoteSpotRequestsViewAction.onVote -> {
                // Finds the join request of the user being voted on. A missing match, missing
                // request info or no request for that user leaves it null, which the status check
                // below treats as no opinion change.
                val existingRequest = interactor.match
                        ?.joinRequestsInfo
                        ?.requests
                        ?.find { it.userId == Id(action.userId) }

                // Yields true only when the vote reverses the stored status, e.g. an approved
                // request voted false or a rejected request voted true. Votes in the same
                // direction give false, as do requests with no status or any other status. Any
                // other value of approved reaches the inner else, whose Unit the cast at the event
                // post turns into null.
                val opinionChanged = when (existingRequest?.status) {
                    MatchJoinRequestStatus.approved -> {
                        when (action.approved) {
                            true -> false
                            false -> true
                            else -> Unit
                        }
                    }
                    MatchJoinRequestStatus.rejected -> {
                        when (action.approved) {
                            true -> true
                            false -> false
                            else -> Unit
                        }
                    }
                    else -> false
                }

                // Uses the match's player count, or the vote count itself when there is no match,
                // which makes remainingVotes zero in that case.
                val existingUsers = interactor.match
                        ?.players
                        ?.size
                        ?: action.votes

                // Example: 4 players and 3 votes give 1 remaining vote.
                val remainingVotes = existingUsers - action.votes

                // opinionChanged is typed Any because its branches mix Boolean and Unit, so the
                // safe cast passes a Boolean through and turns Unit into null.
                appEventManager.post(MatchEvent.matchSpotRequestVote(
                        "",
                        action.approved,
                        interactor.match?.emptySpaces,
                        remainingVotes,
                        opinionChanged as? Boolean
                ))
            }

            is MatchVoteSpotRequestsViewAction.onJoin -> {
                val match = interactor.match
                val currentUserId = interactor.currentUserId
                val isVotingOpen = presenter.isVotingOpen

                // Posts only when both the match and the current user id are present; otherwise
                // the join produces no event.
                if (match != null && currentUserId != null) {
                    ResultTuple3(
                            match,
                            currentUserId,
                            isVotingOpen
                    ).let { (match, currentUserId, _) ->
                        appEventManager.post(
                                MatchEvent.matchDetailJoin(
                                        match,
                                        null,
                                        currentUserId
                                )
                        )
                    }
                }
            }
            else -> Unit
        }
    }
}
