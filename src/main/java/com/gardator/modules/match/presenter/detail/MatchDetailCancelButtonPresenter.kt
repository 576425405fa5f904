/*
 * Controls the match detail cancel button: when it is visible, and what a tap does. loadItem
 * becomes a visibilityUpdated result, which reduce turns into shown or notShown through
 * shouldHideButton. A tap reads the match held by the interactor. A registered user is sent to the
 * match screen. Any other user gets a confirmation dialog, whose positive action either cancels
 * the reservation (for the owner) or removes the user's enrollment. The outcomes appear through
 * the message bar and app events, and currentDate is fixed when the presenter is built.
 */
package com.gardator.modules.match.presenter.detail

import com.gardator.common_utils.extension.anemone.toErrorMessage
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGameStatus
import com.dalsatia.model.match.containsUser
import com.dalsatia.model.match.players
import com.gardator.common_utils.extension.anemone.findUserRegistration
import com.gardator.modules.match.R
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.detail.MatchDetailCancelButtonActionResult
import com.gardator.modules.match.model.detail.MatchDetailCancelButtonViewAction
import com.gardator.modules.match.remoteConfig.IMatchRemoteConfigurationProvider
import com.gardator.modules.match.view.detail.viewState.MatchDetailCancelButtonViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context
import java.util.Date

class MatchDetailCancelButtonPresenter(
    private val remoteConfiguration: IMatchRemoteConfigurationProvider,
    private val navigationManager: INavigationManager,
    private val interactor: MatchDetailInteractor,
    private val intentProvider: MatchIntentProvider.External,
    private val messageBarManager: IMessageBarManager,
    private val appEventManager: IAppEventManager,
    private val currentDate: Date
) :
    MVIPresenter<MatchDetailCancelButtonViewState, MatchDetailCancelButtonViewAction, MatchDetailCancelButtonActionResult>(
        initialState = MatchDetailCancelButtonViewState.notShown
    ) {

    override fun performAction(
        action: MatchDetailCancelButtonViewAction,
        results: (MatchDetailCancelButtonActionResult) -> Unit
    ) {
        when (action) {
            is MatchDetailCancelButtonViewAction.loadItem -> results(
                MatchDetailCancelButtonActionResult.visibilityUpdated(
                    action.item,
                    action.userId
                )
            )
            is MatchDetailCancelButtonViewAction.onTapButton -> handleTap(interactor.match)
            else -> Unit
        }
    }

    override fun reduce(
        currentViewState: MatchDetailCancelButtonViewState,
        result: MatchDetailCancelButtonActionResult
    ) =
        when (result) {
            is MatchDetailCancelButtonActionResult.visibilityUpdated -> if (shouldHideButton(
                    result.item,
                    result.userId
                )
            ) {
                MatchDetailCancelButtonViewState.notShown
            } else {
                MatchDetailCancelButtonViewState.shown
            }
        }

    private fun handleTap(match: Match?) {
        // A tap before any match is loaded does nothing.
        match ?: return

        // Registered users skip the dialog entirely and only open the match screen.
        if (interactor.isUserRegistered) {
            openMatchIntent(match)
        } else {
            showCancelConfirmation(match)
        }
    }

    private fun openMatchIntent(match: Match) {
        // If the provider gives no intent for this match id, the tap ends silently.
        val chatIntent = intentProvider.matchById(match.matchId) ?: return

        navigationManager.show(chatIntent)
    }

    private fun showCancelConfirmation(match: Match) {
        val dialogIntent = DialogIntent()
            .withCancelable(true)
            .withTitle(Context.getString2(R.string.match_detail_cancel_dialog_title))
            .withMessage(Context.getString2(R.string.match_detail_cancel_dialog_message))
            .withPositiveAction(
                Context.getString2(R.string.match_detail_cancel_dialog_confirm)
            ) {
                // The owner cancels the whole reservation, and anyone else only leaves. A null
                // result from cancelReservation skips both the success and the error message.
                if (interactor.currentUserIsOwner) {
                    interactor.cancelReservation()?.onFulfilled {
                        messageBarManager.showSuccess(R.string.match_detail_cancel_success)
                    }?.fail {
                        messageBarManager.showError(it.toErrorMessage())
                    }
                } else {
                    removeEnrollment(match)
                }
            }
            .withNegativeAction(Context.getString2(R.string.match_detail_cancel_dialog_dismiss))
        navigationManager.showDialog(dialogIntent, DialogAnimation.standard)
    }

    private fun removeEnrollment(match: Match) {
        // Each lookup here ends the removal silently: no current user id, the user is not among
        // the match players, or no team lists that player.
        val userId = interactor.currentUserId ?: return
        val player = match.players.firstOrNull { it.userId == userId } ?: return
        val team = match.teams.firstOrNull { player in it.players } ?: return

        val registration = match.findUserRegistration(userId)
        // This is false when no registration is found, because null never equals the non-null
        // userId. The && then lets isPayableByPlayer be read only on a found registration.
        val isDecliningInvitation =
            registration?.userId == userId && registration.isPayableByPlayer

        // Only on success is a message shown and one event posted: a declined invitation, or a
        // removed player with the fulfilled value. A null from removePlayer shows nothing.
        interactor.removePlayer(player, team)?.onFulfilled {
            messageBarManager.showSuccess(Context.getString2(R.string.match_detail_leave_success))
            if (isDecliningInvitation) {
                appEventManager.post(MatchEvent.matchDeclineInvitation())
            } else {
                appEventManager.post(MatchEvent.matchDetailDidRemovePlayer(it, player))
            }
        }?.fail { messageBarManager.showError(it.toErrorMessage()) }
    }

    /**
     * Any single condition hides the button. Example: a Pending match that ends after currentDate,
     * includes the user, and has no registration id keeps the button shown.
     */
    private fun shouldHideButton(match: Match, userId: Id): Boolean =
        when {
            match.endDate < currentDate ||
                    match.gameStatus != MatchGameStatus.Pending ||
                    !match.containsUser(userId) ||
                    interactor.hasRegistrationId -> true
            else -> false
        }
}
