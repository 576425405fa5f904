/*
 * Forwards reservation detail MVI traffic to the app-wide event manager as events. Results from a
 * cancelled match or a removed player become app events that carry the updated match. Fee and
 * cancellation receipt requests become invoice and credit-note events. Neither method reads or
 * changes the presenter or view state, and every other action or result is ignored.
 */
package com.gardator.modules.reservation

import com.dalsatia.model.match.Match
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.match.event.MatchEvent
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class ReservationDetailEventsMiddleware(
    private val appEventManager: IAppEventManager,
) : MVIMiddleware<ReservationDetailMVIViewState, ReservationDetailMVIViewAction, ReservationDetailMVIActionResult>() {

    override fun onActionResult(
        result: ReservationDetailMVIActionResult,
        presenter: MVIPresenter<ReservationDetailMVIViewState, ReservationDetailMVIViewAction, ReservationDetailMVIActionResult>,
    ) {
        // The cancellation event also carries the refund commission and refund date, so listeners
        // can show the refund terms.
        when (result) {
            is ReservationDetailMVIActionResult.matchCancelled -> appEventManager.post(
                event = AppEvent.reservationCanceled(
                    match = result.updatedMatch,
                    refundCommission = result.refundCommission,
                    refundEndDate = result.refundDate,
                )
            )

            is ReservationDetailMVIActionResult.playerRemoved -> appEventManager.post(
                event = MatchEvent.matchDetailDidRemovePlayer(
                    match = result.updatedMatch,
                    player = result.player,
                )
            )

            else -> Unit
        }
    }

    override fun onAction(
        action: ReservationDetailMVIViewAction,
        presenter: MVIPresenter<ReservationDetailMVIViewState, ReservationDetailMVIViewAction, ReservationDetailMVIActionResult>,
    ) {
        // Posts only when matchData is a Match; on null or any other type, nothing is posted.
        when (action) {
            is ReservationDetailMVIViewAction.requestFeeReceipt -> (action.matchData as? Match)?.let {
                appEventManager.post(
                    event = AppEvent.reservationDetailInvoiceRequested(it)
                )
            }

            is ReservationDetailMVIViewAction.requestCancelationReceipt -> (action.matchData as? Match)?.let {
                appEventManager.post(
                    event = AppEvent.reservationDetailCreditNoteRequested(it)
                )
            }

            else -> Unit
        }
    }
}
