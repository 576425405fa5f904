/*
 * Defines the closed set of actions the match peer evaluation screen can dispatch, so a `when`
 * over them can be exhaustive. Actions without data are singleton objects. The others carry what
 * they act on: a player rating, an experience rating, a follow target with its toggle, or toast
 * text. The event-prefixed actions record survey progress and follow changes with their own
 * payloads.
 */
package com.gardator.modules.match.view.p2peval

import com.dalsatia.model.generic.Id
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class MatchP2PEvalViewAction : ViewAction {
    data class eventSurveyStarted(val showFollowButtons: Boolean) : MatchP2PEvalViewAction()
    data class eventLevelRatingComplete(val playerRating: MatchPlayerRating, val showFollowButtons: Boolean) : MatchP2PEvalViewAction()
    /**
     * The NPS value and the reason are passed as plain strings, not as the structured
     * ExpRatingEvaluation.
     */
    data class eventExpRatingComplete(val npsValue: String, val reason: String) : MatchP2PEvalViewAction()
    data class eventFollowPlayer(val followeeId: Id) : MatchP2PEvalViewAction()
    data class eventUnfollowPlayer(val unfollowedId: Id) : MatchP2PEvalViewAction()
    object onAppear : MatchP2PEvalViewAction()
    object next: MatchP2PEvalViewAction()
    object send: MatchP2PEvalViewAction()
    object subscribe : MatchP2PEvalViewAction()
    object unsubscribe : MatchP2PEvalViewAction()
    object dismiss : MatchP2PEvalViewAction()
    data class rateUserLevel(val matchPlayerRating: MatchPlayerRating) : MatchP2PEvalViewAction()
    data class rateExperience(val expRatingEvaluation: ExpRatingEvaluation) : MatchP2PEvalViewAction()
    data class follow(val player: MatchPlayerRating, val toggle: Boolean) : MatchP2PEvalViewAction()
    data class showOutcomeToast(val isSuccess: Boolean, val message: String): MatchP2PEvalViewAction()
}
