/*
 * Drives the reservation detail screen: performAction turns each view action into calls on the
 * match and payment services, and every outcome goes back through the results callback, which
 * reduce folds into a new view state. Opening the screen fetches the match, then the user's
 * payment info, then whether a fee receipt and a credit note exist. This order means each result
 * reaches reduce after the state it depends on is already there. Cancelation and enrollment
 * removal first emit cancelMatchRequested so the button shows loading, then emit a success or
 * error result that ends it. The current user is read from the session each time it is needed and
 * never stored.
 */
package com.gardator.modules.reservation

import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.payment.PaymentInfo
import com.dalsatia.model.payment.ReceiptType
import com.dalsatia.service.IMatchService
import com.dalsatia.service.IPaymentInfoService
import com.dalsatia.service.IUserService
import com.gardator.common_utils.extension.anemone.findRegistrationIdForUser
import com.gardator.common_utils.extension.anemone.isUserConfirmed
import com.gardator.modules.match.extension.isBooking
import com.gardator.modules.match.extension.isOpenMatch
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.utils.getString
import java.util.Date

class ReservationDetailMVIPresenter(
    private val matchId: MatchId,
    private val matchService: IMatchService,
    private val userService: IUserService,
    private val paymentInfoService: IPaymentInfoService,
) : MVIPresenter<ReservationDetailMVIViewState, ReservationDetailMVIViewAction, ReservationDetailMVIActionResult>(
    initialState = ReservationDetailMVIViewState.empty()
) {

    /**
     * Actions carry the match and payment info as Any?, so the handlers below cast them and stop
     * without emitting anything when a cast or the current user lookup fails.
     */
    override fun performAction(
        action: ReservationDetailMVIViewAction,
        results: (ReservationDetailMVIActionResult) -> Unit,
    ) {
        when (action) {
            is ReservationDetailMVIViewAction.onAppear -> loadMatchDetails(results)
            is ReservationDetailMVIViewAction.requestMatchCancelation -> {
                handleMatchCancelationRequest(action.matchData, action.paymentInfoData, results)
            }

            is ReservationDetailMVIViewAction.requestCancelationReceipt -> {
                handleCancelationReceiptRequest(action.matchData, results)
            }

            is ReservationDetailMVIViewAction.requestFeeReceipt -> {
                handleFeeReceiptRequest(action.matchData, results)
            }

            is ReservationDetailMVIViewAction.cancelMatch -> {
                cancelMatch(action.match, action.refundDate, action.refundCommission, results)
            }

            is ReservationDetailMVIViewAction.cancelEnrollment -> {
                cancelEnrollment(action.match, action.player, action.team, results)
            }

            // Dismissing and opening links are the navigator middleware's.
            is ReservationDetailMVIViewAction.onDismiss, is ReservationDetailMVIViewAction.openUrl -> Unit
        }
    }

    /**
     * Match loads, cancelations and player removals all rebuild the detail sections from the
     * returned match, and that rebuild also resets the cancel button to loading off. Results not
     * listed here, such as matchLoadError, error, successMessage and the dialog requests, leave
     * the state unchanged.
     */
    override fun reduce(
        currentViewState: ReservationDetailMVIViewState,
        result: ReservationDetailMVIActionResult,
    ): ReservationDetailMVIViewState {
        return when (result) {
            is ReservationDetailMVIActionResult.matchDetailsLoaded ->
                currentViewState.withMatchDetails(result.match, getCurrentUserId())

            is ReservationDetailMVIActionResult.matchPaymentInfoLoaded ->
                currentViewState.withPaymentInfo(result.paymentInfo, getCurrentUserId())

            is ReservationDetailMVIActionResult.cancelMatchRequested ->
                currentViewState.copy(cancelButtonState = currentViewState.cancelButtonState.copy(loading = true))

            is ReservationDetailMVIActionResult.matchCancellationError ->
                currentViewState.copy(cancelButtonState = currentViewState.cancelButtonState.copy(loading = false))

            is ReservationDetailMVIActionResult.matchCancelled ->
                currentViewState.withMatchDetails(result.updatedMatch, getCurrentUserId())

            is ReservationDetailMVIActionResult.playerRemoved ->
                currentViewState.withMatchDetails(result.updatedMatch, getCurrentUserId())

            is ReservationDetailMVIActionResult.cancelReceiptVisibilityChecked ->
                currentViewState.copy(showGetCancelationButton = result.visible)

            is ReservationDetailMVIActionResult.feeReceiptVisibilityChecked ->
                currentViewState.withFeeReceiptVisibility(result.visible)

            else -> currentViewState
        }
    }

    private fun loadMatchDetails(results: (ReservationDetailMVIActionResult) -> Unit) {
        matchService
            .fetchMatch(matchId)
            .onFulfilled { fetchedMatch ->
                results(ReservationDetailMVIActionResult.matchDetailsLoaded(fetchedMatch))
                // Starts only after matchDetailsLoaded has been emitted, so withPaymentInfo finds
                // matchData already set; payment info reduced before any match is loaded would
                // leave the state unchanged.
                loadPaymentInfo(fetchedMatch, results)
            }.fail2 { exception ->
                results(ReservationDetailMVIActionResult.matchLoadError(exception))
            }
    }

    // Loads the payment info, then checks whether a fee receipt and a credit note are available.
    private fun loadPaymentInfo(match: Match, results: (ReservationDetailMVIActionResult) -> Unit) {
        // With no signed-in user, or no registration for that user in the match, nothing is
        // fetched and no result is emitted.
        val currentUserId = getCurrentUserId() ?: return
        val userRegistrationId = match.findRegistrationIdForUser(currentUserId) ?: return

        paymentInfoService
            .fetchPaymentInfo(userRegistrationId)
            .onFulfilled { paymentInfo ->
                results(ReservationDetailMVIActionResult.matchPaymentInfoLoaded(paymentInfo))
            }.flatMap {
                // Runs after matchPaymentInfoLoaded, so isCommissionModel is already in the state
                // when the fee receipt visibility sets showAlert.
                paymentInfoService.fetchReceipt(userRegistrationId, ReceiptType.receipt)
            }.onFulfilled { visible ->
                results(ReservationDetailMVIActionResult.feeReceiptVisibilityChecked(visible))
            }.flatMap {
                // The value fetchReceipt returns is used directly as the visibility flag for the
                // credit-note button.
                paymentInfoService.fetchReceipt(userRegistrationId, ReceiptType.creditNote)
            }.onFulfilled { visible ->
                results(ReservationDetailMVIActionResult.cancelReceiptVisibilityChecked(visible))
            }.fail2 {
                // One handler at the end of the chain reports a failure in any step as a single
                // error result.
                results(ReservationDetailMVIActionResult.error(it))
            }
    }

    private fun handleMatchCancelationRequest(
        matchData: Any?,
        paymentInfoData: Any?,
        results: (ReservationDetailMVIActionResult) -> Unit,
    ) {
        // A payload that is not a Match, or a missing user, ends the request without any result.
        val match = matchData as? Match ?: return
        val currentUserId = getCurrentUserId() ?: return
        val paymentInfo = paymentInfoData as? PaymentInfo
        // Null when there is no payment info, or when either the full refund end date or the
        // refund commission is missing.
        val cancelationInfo = paymentInfo?.toCancelationFeeInfo()

        when {
            // A confirmed user cancels at once, with no dialog; the refund date and commission are
            // passed along and may be null.
            match.isUserConfirmed(currentUserId) -> {
                cancelMatch(
                    match,
                    cancelationInfo?.refundEndDate,
                    cancelationInfo?.refundCommission,
                    results,
                )
            }

            // For open matches, and for bookings owned by another user, the enrollment dialog is
            // shown instead of a full cancelation.
            match.isOpenMatch() || (match.isBooking() && match.ownerId != currentUserId) -> {
                results(ReservationDetailMVIActionResult.showCancelEnrollmentDialog(match, currentUserId))
            }

            else -> {
                // This is the remaining case, for example a booking owned by the current user; the
                // confirmation dialog gets the refund terms when they are known.
                results(ReservationDetailMVIActionResult.showCancelDialog(match, cancelationInfo))
            }
        }
    }

    private fun handleCancelationReceiptRequest(
        matchData: Any?,
        results: (ReservationDetailMVIActionResult) -> Unit,
    ) {
        val currentUserId = getCurrentUserId()
        val match = matchData as? Match
        val userRegistrationId = getCurrentUserId()?.let {
            (matchData as? Match)?.findRegistrationIdForUser(it)
        }
        // The user, the match and the user's registration id in that match must all resolve; the
        // credit note is then sent for that registration.
        if (currentUserId == null || match == null || userRegistrationId == null) return

        paymentInfoService
            .sendReceipt(userRegistrationId, ReceiptType.creditNote)
            .onFulfilled {
                results(ReservationDetailMVIActionResult.successMessage(getString(R.string.receipt_sent)))
            }.fail2 {
                results(ReservationDetailMVIActionResult.error(it))
            }
    }

    private fun handleFeeReceiptRequest(
        matchData: Any?,
        results: (ReservationDetailMVIActionResult) -> Unit,
    ) {
        val currentUserId = getCurrentUserId()
        val match = matchData as? Match
        val userRegistrationId = getCurrentUserId()?.let {
            (matchData as? Match)?.findRegistrationIdForUser(it)
        }
        // Uses the same guard as the credit-note request but sends the fee receipt.
        if (currentUserId == null || match == null || userRegistrationId == null) return

        paymentInfoService
            .sendReceipt(userRegistrationId, ReceiptType.receipt)
            .onFulfilled {
                results(ReservationDetailMVIActionResult.successMessage(getString(R.string.receipt_sent)))
            }.fail2 {
                results(ReservationDetailMVIActionResult.error(it))
            }
    }

    /**
     * The refund date and commission only travel on the matchCancelled result; reduce rebuilds the
     * state from the updated match alone.
     */
    private fun cancelMatch(
        match: Match,
        refundDate: Date?,
        refundCommission: Price?,
        results: (ReservationDetailMVIActionResult) -> Unit,
    ) {
        // Emitted before the service call so the cancel button shows loading while the request
        // runs.
        results(ReservationDetailMVIActionResult.cancelMatchRequested)
        matchService
            .cancelMatch(match)
            .onFulfilled { updatedMatch ->
                results(ReservationDetailMVIActionResult.matchCancelled(updatedMatch, refundDate, refundCommission))
            }.fail2 { exception ->
                results(ReservationDetailMVIActionResult.matchCancellationError(exception))
            }
    }

    private fun cancelEnrollment(
        match: Match,
        player: MatchPlayer,
        team: MatchTeam,
        results: (ReservationDetailMVIActionResult) -> Unit,
    ) {
        // Reuses the cancelation results, so the same button shows loading, and an unregister
        // failure ends it through matchCancellationError.
        results(ReservationDetailMVIActionResult.cancelMatchRequested)
        matchService
            .unregisterPlayer(match.matchId, team.id, player)
            .onFulfilled { updatedMatch ->
                results(ReservationDetailMVIActionResult.playerRemoved(updatedMatch, player))
            }.fail2 { exception ->
                results(ReservationDetailMVIActionResult.matchCancellationError(exception))
            }
    }

    /**
     * Reads the session's current value at the moment of the call. A null value makes the handlers
     * above do nothing and makes the state builders report an unknown status.
     */
    fun getCurrentUserId(): Id? = userService.observeUserSession().value
}
