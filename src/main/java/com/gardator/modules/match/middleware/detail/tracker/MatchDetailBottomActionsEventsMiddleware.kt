/*
 * Turns match-detail bottom-bar action results into analytics events, posted through the app event
 * manager. It acts only in onActionResult, after a result has been produced, and never changes
 * state or touches the presenter. Each handled result type maps to one MatchEvent, and any other
 * result falls into an empty branch. Join failures go through trackJoinFailure, which picks the
 * event and its reason label from the validation fail reason.
 */
package com.gardator.modules.match.middleware.detail.tracker

import com.dalsatia.model.match.Match
import com.dalsatia.model.people.User
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.validator.MatchRegistrationValidationFailReason
import com.gardator.modules.match.view.detail.viewState.MatchDetailBottomActionsActionResult
import com.gardator.modules.match.view.detail.viewState.MatchDetailBottomActionsViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailBottomActionsViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

/**
 * Holds only the event manager and no mutable fields, so results are handled independently of one
 * another and of their order.
 */
class MatchDetailBottomActionsEventsMiddleware(
    private val eventManager: IAppEventManager,
) : MVIMiddleware<MatchDetailBottomActionsViewState, MatchDetailBottomActionsViewAction, MatchDetailBottomActionsActionResult>() {

    /**
     * Posts exactly one failure event per call. The when is used as an expression, so it must
     * cover every fail reason; a new MatchRegistrationValidationFailReason value stops this from
     * compiling until a branch is added here.
     */
    private fun trackJoinFailure(
        match: Match, user: User, isUnderQualified: Boolean,
        reason: MatchRegistrationValidationFailReason
    ) {
        val matchDetailJoinFailed = when (reason){
            MatchRegistrationValidationFailReason.genderRequired -> MatchEvent.matchDetailJoinFailed(match, "Unknown Gender")
            // Only the gender mismatch uses a separate event type, and it carries the user's
            // gender instead of a text label.
            MatchRegistrationValidationFailReason.genderError -> MatchEvent.matchDetailJoinGenderFailed(match, user.gender)
            MatchRegistrationValidationFailReason.levelRequired -> MatchEvent.matchDetailJoinFailed(match, "Unknown Level")
            // isUnderQualified matters only here: true gives "Underqualified Level" and false
            // gives "Overqualified Level"; the other reasons ignore it.
            MatchRegistrationValidationFailReason.levelError ->
                MatchEvent.matchDetailJoinFailed(match, if(isUnderQualified ) "Underqualified Level" else "Overqualified Level")
            MatchRegistrationValidationFailReason.confidenceError ->
                MatchEvent.matchDetailJoinFailed(match, "Insufficient Accuracy")
        }
        eventManager.post(matchDetailJoinFailed)
    }

    override fun onActionResult(
        result: MatchDetailBottomActionsActionResult,
        presenter: MVIPresenter<MatchDetailBottomActionsViewState, MatchDetailBottomActionsViewAction, MatchDetailBottomActionsActionResult>
    ) {
        // Result types not listed below reach the else branch and post nothing. The presenter
        // argument is never used.
        when (result) {
            is MatchDetailBottomActionsActionResult.onPlayerEnrollmentRemovalSucceeded -> {
                eventManager.post(MatchEvent.matchDetailDidRemovePlayer(result.match, result.player))
            }
            is MatchDetailBottomActionsActionResult.onPlayerAdded -> {
                eventManager.post(MatchEvent.matchDetailDidAddPlayer(result.match, result.player))
            }
            is MatchDetailBottomActionsActionResult.onUserJoined -> eventManager.post(
                MatchEvent.userJoined(
                    result.user,
                    result.level,
                    result.match
                )
            )
            is MatchDetailBottomActionsActionResult.onMatchDetailJoin -> {
                eventManager.post(
                    MatchEvent.matchDetailJoin(
                        result.match,
                        result.selectedTeam,
                        result.userId,
                    )
                )
            }
            is MatchDetailBottomActionsActionResult.showMatchRegistrationPayment -> {
                eventManager.post(MatchEvent.matchPaymentSelectorOpen(result.match))
            }
            is MatchDetailBottomActionsActionResult.showEditPlayers -> {
                eventManager.post(MatchEvent.matchDetailEditPlayers(result.match, result.userIsPlayer))
            }
            is MatchDetailBottomActionsActionResult.onMatchSpotRequested -> {
                // This event carries the result's reason and empty-slot count, not the match.
                eventManager.post(MatchEvent.matchSpotRequested(result.reason, result.emptySlots))
            }
            is MatchDetailBottomActionsActionResult.onMatchDetailJoinFailed -> {
                // Delegated so the mapping from reason to label stays in one place.
                trackJoinFailure(result.match, result.user, result.isUnderQualified, result.reason)
            }
            is MatchDetailBottomActionsActionResult.onMatchDetailOpenResults -> {
                eventManager.post(MatchEvent.matchDetailOpenResult(result.match))
            }
            is MatchDetailBottomActionsActionResult.onPlayerEnrollmentRemovalInviteDeclined -> {
                // Declining an invite posts an event with no match or player data.
                eventManager.post(MatchEvent.matchDeclineInvitation())
            }
            is MatchDetailBottomActionsActionResult.onMatchSpotRequestCancelled -> {
                eventManager.post(MatchEvent.matchSpotRequestCancelled)
            }
            is MatchDetailBottomActionsActionResult.onMatchDetailGenderDefined -> {
                eventManager.post(MatchEvent.matchDetailGenderDefined(result.gender))
            }
            is MatchDetailBottomActionsActionResult.onCreatePostClicked -> {
                // Both post events pass the result's isInstagramInstalled flag through unchanged.
                eventManager.post(
                    MatchEvent.postButtonClicked(
                        result.match,
                        result.isInstagramInstalled
                    )
                )
            }
            is MatchDetailBottomActionsActionResult.onPostChannelSelected -> {
                eventManager.post(
                    MatchEvent.postChannelClicked(
                        result.match,
                        result.channel,
                        isInstagramInstalled = result.isInstagramInstalled
                    )
                )
            }
            else -> {}
        }
    }
}
