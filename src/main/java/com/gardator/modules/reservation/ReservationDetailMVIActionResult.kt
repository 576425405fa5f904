/*
 * Defines every result the reservation detail screen's action handling can emit, each one a
 * subtype of this sealed class that implements ActionResult. They cover loading a match and its
 * payment info, removing a player, the cancellation flow from dialog to outcome, separate error
 * kinds, dialog triggers, receipt visibility checks and success messages. Because the class is
 * sealed, a `when` over it can be exhaustive, so a new subtype must be handled in each such
 * `when`.
 */
package com.gardator.modules.reservation

import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.payment.PaymentInfo
import com.gardator.mozart.architecture.mvi.ActionResult
import java.util.Date

sealed class ReservationDetailMVIActionResult : ActionResult {

    data class matchDetailsLoaded(
        val match: Match
    ) : ReservationDetailMVIActionResult()

    data class matchPaymentInfoLoaded(
        val paymentInfo: PaymentInfo
    ) : ReservationDetailMVIActionResult()

    data class playerRemoved(
        val updatedMatch: Match,
        val player: MatchPlayer,
    ) : ReservationDetailMVIActionResult()

    /**
     * The fee info is nullable, so the dialog can be requested without it.
     */
    data class showCancelDialog(
        val match: Match,
        val cancelationFeeInfo: CancelationFeeInfo?,
    ) : ReservationDetailMVIActionResult()

    /**
     * It carries no data, so one shared object serves every request.
     */
    object cancelMatchRequested : ReservationDetailMVIActionResult()

    /**
     * Refund date and commission are each nullable and may be absent independently.
     */
    data class matchCancelled(
        val updatedMatch: Match,
        val refundDate: Date?,
        val refundCommission: Price?
    ) : ReservationDetailMVIActionResult()

    data class matchCancellationError(
        val error: Exception
    ) : ReservationDetailMVIActionResult()

    data class matchLoadError(
        val error: Exception
    ) : ReservationDetailMVIActionResult()

    data class error(
        val error: Exception
    ) : ReservationDetailMVIActionResult()

    data class showCancelEnrollmentDialog(
        val match: Match,
        val userId: Id
    ) : ReservationDetailMVIActionResult()

    data class cancelReceiptVisibilityChecked(
        val visible: Boolean
    ) : ReservationDetailMVIActionResult()

    data class feeReceiptVisibilityChecked(
        val visible: Boolean
    ) : ReservationDetailMVIActionResult()

    data class successMessage(
        val message: String
    ) : ReservationDetailMVIActionResult()

}
