/*
 * Builds the reservation detail view state from a fetched match, the user's payment info and
 * receipt availability, always by copying the current state. reduce calls only the three internal
 * with functions, and each one passes the work to a private builder. Match details must be applied
 * first, because the payment builder reads the match from matchData. Payment info must come before
 * receipt visibility, because the alert depends on isCommissionModel.
 */
package com.gardator.modules.reservation

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGameStatus
import com.dalsatia.model.payment.PaymentInfo
import com.dalsatia.model.payment.PaymentIntentCommissionModel
import com.gardator.common_utils.extension.anemone.containsPlayer
import com.gardator.common_utils.extension.anemone.findUserRegistration
import com.gardator.common_utils.extension.anemone.isUserConfirmed
import com.gardator.common_utils.extension.anemone.locationName
import com.dalsatia.model.generic.formatAddress
import com.gardator.foundation.extension.minutesUntil
import com.gardator.modules.match.extension.hasPartners
import com.gardator.modules.reservation.extensions.isRegistrationOpen
import com.gardator.modules.reservation.model.PreAuthReservationInfo
import com.synedor.extensions.formatDayAndMonth
import com.synedor.extensions.formatTimeOfDay
import com.synedor.utils.getFormattedString
import com.synedor.utils.getString
import java.util.Date

internal fun ReservationDetailMVIViewState.withMatchDetails(
    match: Match,
    currentUserId: Id?,
): ReservationDetailMVIViewState = buildMatchDetailsState(match, currentUserId)

internal fun ReservationDetailMVIViewState.withPaymentInfo(
    paymentInfo: PaymentInfo,
    currentUserId: Id?,
): ReservationDetailMVIViewState = buildPaymentInfoState(paymentInfo, currentUserId)

internal fun ReservationDetailMVIViewState.withFeeReceiptVisibility(
    visible: Boolean,
): ReservationDetailMVIViewState = buildReceiptVisibilityState(visible)

/**
 * A user with no registration in the match gets unknown. A canceled match shows canceled even when
 * the registration is paid, because that check runs first.
 */
private fun getDetailMatchStatus(match: Match, userId: Id): DetailMatchStatus {
    val registration = match.findUserRegistration(userId) ?: return DetailMatchStatus.unknown
    return if (match.gameStatus == MatchGameStatus.Canceled) {
        DetailMatchStatus.canceled
    } else if (registration.isPaid) {
        DetailMatchStatus.paid
    } else {
        DetailMatchStatus.confirmed
    }
}

/**
 * The result ignores the receiver's current button, so every rebuild sets loading to false; this
 * is how a finished cancelation ends the loading state.
 */
private fun ReservationDetailMVIViewState.getCancelButtonState(match: Match, currentUserId: Id?): CancelButtonState {
    // For example, a pending match that ended an hour ago, or a match the user does not play in,
    // gets a hidden button.
    val isCancelable =
        match.endDate >= Date() && match.gameStatus == MatchGameStatus.Pending && match.containsPlayer(currentUserId)

    return if (isCancelable) {
        if (match.isRegistrationOpen()) {
            CancelButtonState(
                visible = true,
                enabled = true,
                loading = false,
                label = getString(R.string.reservation_cancel_match_button_label),
            )
        } else {
            // Once registration is closed, the button stays visible but disabled and shows the
            // enrollment label.
            CancelButtonState(
                visible = true,
                enabled = false,
                loading = false,
                label = getString(R.string.reservation_cancel_match_enrollment_button_label),
            )
        }
    } else {
        CancelButtonState(visible = false, enabled = false, loading = false, label = null)
    }
}

/**
 * Both the full refund end date and the refund commission must be present; otherwise no fee info
 * is returned.
 */
internal fun PaymentInfo.toCancelationFeeInfo(): CancelationFeeInfo? {
    val refundEndDate = this.fullRefundEndDate ?: return null
    val refundCommission = this.refundCommissionAmount ?: return null
    return CancelationFeeInfo(refundEndDate, refundCommission)
}

private fun getCancelMessage(hasPartner: Boolean): String {
    val mainMessage = getString(
        if (hasPartner) {
            R.string.cancellation_message_2
        } else {
            R.string.cancellation_message_alone_1
        }
    )
    // Joins the partner or solo message and the shared closing message with a CRLF line break.
    return "$mainMessage\r\n${getString(R.string.cancellation_message_3)}"
}

private fun ReservationDetailMVIViewState.buildMatchDetailsState(
    match: Match,
    currentUserId: Id?,
): ReservationDetailMVIViewState {
    // Formatted in the time zone of the tenant's address, giving the day and month, a comma, then
    // the start time.
    val startDate = match.startDate.formatDayAndMonth(match.tenant?.address?.timeZone) + ", " + match.startDate.formatTimeOfDay(
        match.tenant?.address?.timeZone,
    )
    // The minutes between start and end, followed by the minutes text; for example, a match from
    // 10:00 to 11:30 gives 90 before that text.
    val duration = match.startDate.minutesUntil(match.endDate).toString() + getString(R.string.minutes)
    val schedule = DetailSchedule(date = startDate, duration = duration)

    // Uses the match's location name when there is no tenant name.
    val tenantName = match.tenant?.name ?: match.locationName()
    val clubName = tenantName
    val address = match.locationInfo.address.formatAddress()
    val resource = match.resourceName
    val club = DetailClub(
        clubName = clubName,
        clubLocation = address,
        courtName = resource,
        accessCode = match.merchantAccessCode,
    )

    val status = if (currentUserId == null) {
        DetailMatchStatus.unknown
    } else {
        getDetailMatchStatus(match, currentUserId)
    }
    // A match without a price shows "-".
    val payment = DetailPayment(matchStatus = status, price = match.price?.formatCurrency() ?: "-")

    return copy(
        isLoading = false,
        matchData = match,
        schedule = schedule,
        club = club,
        payment = payment,
        cancelButtonState = getCancelButtonState(match, currentUserId),
        priceLabel = getCancelMessage(match.hasPartners()),
    )
}

private fun ReservationDetailMVIViewState.buildPaymentInfoState(
    paymentInfo: PaymentInfo,
    currentUserId: Id?,
): ReservationDetailMVIViewState {
    // Without a loaded match or a user, the payment info is dropped and the state is returned
    // unchanged.
    val match = matchData as? Match ?: return this
    val currentUserId = currentUserId ?: return this

    val confirmed = match.isUserConfirmed(currentUserId)
    val reservationInfo = PreAuthReservationInfo(paymentInfo)
    // The withheld amount is shown only to confirmed users. captured picks the confirmed wording
    // over the temporary one, and both are formatted with the price from the
    // PreAuthReservationInfo.
    val temporaryWithheldAmount = if (confirmed) {
        val messageId = if (reservationInfo.captured) {
            R.string.temporary_withheld_amount_confirmed
        } else {
            R.string.temporary_withheld_amount
        }
        getFormattedString(messageId, reservationInfo.price)
    } else {
        null
    }
    return copy(
        paymentData = paymentInfo,
        temporaryWithheldAmount = temporaryWithheldAmount,
        isCommissionModel = paymentInfo.commissionModel == PaymentIntentCommissionModel.commission,
    )
}

/**
 * showAlert needs both a visible receipt and the commission model flag, which
 * buildPaymentInfoState set earlier.
 */
private fun ReservationDetailMVIViewState.buildReceiptVisibilityState(
    visible: Boolean,
): ReservationDetailMVIViewState = copy(
    showGetReceiptButton = visible,
    showAlert = visible && isCommissionModel,
)
