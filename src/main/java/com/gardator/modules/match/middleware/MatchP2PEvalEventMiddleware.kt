/*
 * Turns evaluation-screen view actions into match events posted through the app event manager.
 * Each handled action builds a MatchEvent from its own payload plus the interactor's current match
 * and current user id. The survey-started, level-rating and experience-rating events are dropped
 * silently when the interactor has no match. Follow and unfollow events are posted whether or not
 * a match is loaded. The class keeps no state of its own beyond the injected manager and
 * interactor.
 */
package com.gardator.modules.match.middleware

import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.view.p2peval.MatchP2PEvalActionResult
import com.gardator.modules.match.view.p2peval.MatchP2PEvalViewAction
import com.gardator.modules.match.view.p2peval.MatchP2PEvalViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class MatchP2PEvalEventMiddleware(
    private val appEventManager: IAppEventManager,
    private val interactor: MatchDetailInteractor,
) : MVIMiddleware<MatchP2PEvalViewState, MatchP2PEvalViewAction, MatchP2PEvalActionResult>() {
    /**
     * Single exit point so every event goes through the same manager.
     */
    private fun dispatchEvent(event: MatchEvent) {
        appEventManager.post(event)
    }

    override fun onAction(action: MatchP2PEvalViewAction, presenter: MVIPresenter<MatchP2PEvalViewState, MatchP2PEvalViewAction, MatchP2PEvalActionResult>) {
        // The base middleware handling runs before any event is posted.
        super.onAction(action, presenter)

        when (action) {
            is MatchP2PEvalViewAction.eventSurveyStarted -> {
                // With no match loaded, this action posts nothing and is not retried later.
                interactor.match?.let {
                    dispatchEvent(
                        MatchEvent.matchP2PSurveyStarted(
                            match = it,
                            ratingUserId = interactor.currentUserId,
                            showFollowButtons = action.showFollowButtons,
                        ),
                    )
                }
            }

            is MatchP2PEvalViewAction.eventLevelRatingComplete -> {
                // A level rating event needs three non-null values: the rating, the interactor's
                // match and the rated player's id; if any is null, nothing is posted.
                val rating = action.playerRating.rating
                rating?.let {
                    // The match is bound as match because the outer it already holds the rating;
                    // the rating itself is sent by its name.
                    interactor.match?.let { match ->
                        action.playerRating.id?.let { id ->
                            dispatchEvent(
                                MatchEvent.matchP2PLevelRatingComplete(
                                    match = match,
                                    ratingUserId = interactor.currentUserId,
                                    playerId = id,
                                    level = action.playerRating.level,
                                    rating = rating.name,
                                    showFollowButtons = action.showFollowButtons,
                                ),
                            )
                        }
                    }
                }
            }

            is MatchP2PEvalViewAction.eventExpRatingComplete -> {
                // As with survey start, a missing match drops the experience rating event.
                interactor.match?.let {
                    dispatchEvent(
                        MatchEvent.matchP2PExperienceRatingComplete(
                            match = it,
                            ratingUserId = interactor.currentUserId,
                            npsValue = action.npsValue,
                            reason = action.reason,
                        ),
                    )
                }
            }

            is MatchP2PEvalViewAction.eventFollowPlayer -> {
                // Follow and unfollow events use only the current user id and the action's target,
                // so they are posted even without a match.
                dispatchEvent(
                    MatchEvent.matchP2PUserFollow(
                        followerId = interactor.currentUserId,
                        followeeId = action.followeeId,
                    ),
                )
            }

            is MatchP2PEvalViewAction.eventUnfollowPlayer -> {
                // The unfollowed player's id comes from the action.
                dispatchEvent(
                    MatchEvent.matchP2PUserUnfollow(
                        unfollowerId = interactor.currentUserId,
                        unfollowedId = action.unfollowedId,
                    ),
                )
            }

            else -> Unit
        }
    }
}
