/*
 * Turns reservation-detail action results into side effects: message-bar reports, confirmation
 * dialogs and screen changes. It also handles the two view actions that close the screen or open a
 * URL. When the user accepts a dialog, the handler dispatches a new cancelMatch or
 * cancelEnrollment view action back into the same presenter, so the presenter carries out the
 * cancellation and this class does not. A later matchCancelled result then switches to the
 * cancelled-booking screen through the coordinator. The class keeps no state of its own beyond its
 * injected collaborators.
 */
package com.gardator.modules.reservation

import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.players
import com.gardator.modules.match.extension.hasPartners
import com.gardator.modules.reservation.coordinator.IReservationCoordinator
import com.gardator.modules.reservation.coordinator.RESERVATION_DETAIL_ID
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.synedor.utils.getFormattedString
import com.synedor.utils.getString
import java.util.Date

class ReservationDetailNavigatorMiddleware(
    private val coordinator: IReservationCoordinator,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val outgoingManager: IOutgoingManager,
) : MVIMiddleware<ReservationDetailMVIViewState, ReservationDetailMVIViewAction, ReservationDetailMVIActionResult>() {

    // region Private methods
    private fun showCancelDialog(
        match: Match,
        cancellationFeeInfo: CancelationFeeInfo?,
        onAccept: (match: Match, refundDate: Date?, refundPercentage: Price?) -> Unit
    ) {
        // A null fee info selects the free-cancel title, and any non-null fee info selects the
        // standard cancel title.
        val title = if (cancellationFeeInfo == null) getString(R.string.BOOKING_DETAIL_FREE_CANCEL_CONFIRMATION_TITLE) else getString(R.string.BOOKING_DETAIL_CANCEL_CONFIRMATION_TITLE)

        val message = if (cancellationFeeInfo != null) {
            // The refund end date is formatted in the tenant address time zone; if the tenant,
            // address or zone is null, a null zone is passed to formatRefundEndDate.
            val date = cancellationFeeInfo.formatRefundEndDate(match.tenant?.address?.timeZone)
            getFormattedString(R.string.BOOKING_DETAIL_CANCEL_FULL_REFUND_CONFIRMATION_DESCRIPTION, date, cancellationFeeInfo.refundCommission.description)
        } else {
            getString(R.string.BOOKING_DETAIL_CANCEL_CONFIRMATION_DESCRIPTION)
        }

        // The yes label sits on the negative action and is the only button that calls onAccept;
        // the no label on the positive action only closes the dialog. Without fee info, onAccept
        // receives a null refund date and a null commission.
        val dialog = DialogIntent()
            .withCancelable(true)
            .withTitle(title)
            .withMessage(message)
            .withNegativeAction(getString(R.string.action_yes), handler = {
                onAccept.invoke(match, cancellationFeeInfo?.refundEndDate, cancellationFeeInfo?.refundCommission)
            })
            .withPositiveAction(getString(R.string.action_no))

        navigationManager.showDialog(dialog, DialogAnimation.standard)
    }

    /**
     * Shared builder for cancelable two-button dialogs that take string resource ids; only the
     * negative action runs a callback.
     */
    private fun createDialog(title: Int, message: Int, negativeActionLabel: Int, positiveActionLabel: Int, negativeActionCallback: () -> Unit): DialogIntent {
        return DialogIntent()
            .withCancelable(true)
            .withTitle(title)
            .withMessage(message)
            .withNegativeAction(negativeActionLabel, {
                negativeActionCallback.invoke()
            })
            .withPositiveAction(positiveActionLabel)
    }


    /**
     * Runs after a matchCancelled result: the coordinator builds the intent for the
     * cancelled-booking screen, which is shown with the present animation.
     */
    private fun presentCancelledMatch(match: Match) {
        val intent = coordinator.createCanceledIntent(match)
        navigationManager.show(intent, NavigationAnimation.present)
    }

    private fun showCancelEnrollmentDialog(match: Match, userId: Id, onAccept: (match: Match, player: MatchPlayer, team: MatchTeam) -> Unit) {

        // If the user is not among the match players, or no team contains that player, the method
        // returns without showing any dialog.
        val player = match.players.firstOrNull { it.userId == userId } ?: return
        val team = match.teams.firstOrNull { it.players.contains(player) } ?: return

        // Matches with partners get the partners wording, whose second button uses the partners
        // cancel label instead of the generic no.
        val dialog = if (match.hasPartners()) {
            createDialog(
                R.string.ACTION_CANCEL_BOOKING_CONFIRM_PARTNERS_TITLE,
                R.string.ACTION_CANCEL_BOOKING_CONFIRM_PARTNERS_BODY,
                R.string.ACTION_CANCEL_BOOKING_CONFIRM_PARTNERS_BUTTON_OK,
                R.string.ACTION_CANCEL_BOOKING_CONFIRM_PARTNERS_BUTTON_CANCEL
            ) {
                onAccept.invoke(match, player, team)
            }
        } else {
            createDialog(
                R.string.ACTION_CANCEL_BOOKING_CONFIRM_TITLE,
                R.string.ACTION_CANCEL_BOOKING_CONFIRM_BODY,
                R.string.ACTION_CANCEL_BOOKING_CONFIRM_BUTTON_OK,
                R.string.action_no
            ) {
                onAccept.invoke(match, player, team)
            }
        }

        navigationManager.showDialog(dialog, DialogAnimation.standard)
    }
    // endregion

    // region Override
    override fun onActionResult(result: ReservationDetailMVIActionResult, presenter: MVIPresenter<ReservationDetailMVIViewState, ReservationDetailMVIViewAction, ReservationDetailMVIActionResult>) {
        // Result types not listed here fall into the else branch and cause no side effect in this
        // middleware.
        when (result) {
            is ReservationDetailMVIActionResult.error -> messageBarManager.reportError(result.error)
            is ReservationDetailMVIActionResult.matchLoadError -> {
                messageBarManager.reportError(result.error)
                // A load failure both reports the error and closes the detail screen, found by the
                // same id the coordinator assigns in createReservationIntent.
                navigationManager.dismissById(RESERVATION_DETAIL_ID)
            }
            is ReservationDetailMVIActionResult.successMessage -> messageBarManager.showSuccess(result.message)
            is ReservationDetailMVIActionResult.showCancelDialog -> {
                // Accepting re-enters the presenter with a cancelMatch action that carries the
                // match plus the refund date and commission from the fee info; both are null for a
                // free cancellation.
                showCancelDialog(
                    result.match,
                    result.cancelationFeeInfo
                ) { match, refundDate, refundPercentage ->
                    presenter.dispatch(ReservationDetailMVIViewAction.cancelMatch(match, refundDate, refundPercentage))
                }
            }
            is ReservationDetailMVIActionResult.matchCancellationError -> messageBarManager.reportError(result.error)
            is ReservationDetailMVIActionResult.playerRemoved -> messageBarManager.showSuccess(R.string.ACTION_CANCEL_BOOKING_CONFIRM_DIALOG_SNACK_TOAST)
            is ReservationDetailMVIActionResult.showCancelEnrollmentDialog -> {
                // Accepting dispatches cancelEnrollment with the player and team resolved from the
                // user id; nothing is dispatched when that lookup fails.
                showCancelEnrollmentDialog(result.match, result.userId) { match, player, team ->
                    presenter.dispatch(ReservationDetailMVIViewAction.cancelEnrollment(match, player, team))
                }
            }
            is ReservationDetailMVIActionResult.matchCancelled -> {
                presentCancelledMatch(result.updatedMatch)
            }
            else -> {
                // no op
            }
        }
    }

    override fun onAction(action: ReservationDetailMVIViewAction, presenter: MVIPresenter<ReservationDetailMVIViewState, ReservationDetailMVIViewAction, ReservationDetailMVIActionResult>) {
        // Only dismissal and URL opening are handled here; every other view action is ignored by
        // this middleware.
        when (action) {
            is ReservationDetailMVIViewAction.onDismiss -> navigationManager.dismissById(RESERVATION_DETAIL_ID)
            is ReservationDetailMVIViewAction.openUrl -> outgoingManager.openUrl(action.url)
            else -> {
                // no op
            }
        }
    }
    // endregion
}
