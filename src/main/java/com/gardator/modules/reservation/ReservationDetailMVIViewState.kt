/*
 * Holds the immutable state that the reservation detail screen renders as an MVI ViewState.
 * `empty()` supplies the starting value before any data arrives.
 */
package com.gardator.modules.reservation

import com.gardator.mozart.architecture.mvi.ViewState

/**
 * The loading flag, matchData, cancelButtonState, the boolean flags and priceLabel are non-null.
 * The detail sections, paymentData and the withheld amount may stay null.
 */
data class ReservationDetailMVIViewState(
    val isLoading: Boolean,
    val matchData: Any,
    val paymentData: Any?,
    val schedule: DetailSchedule?,
    val club: DetailClub?,
    val payment: DetailPayment?,
    val temporaryWithheldAmount: String?,
    val cancelButtonState: CancelButtonState,
    val showGetReceiptButton: Boolean,
    val showGetCancelationButton: Boolean,
    val isCommissionModel: Boolean,
    val showAlert: Boolean,
    val priceLabel: String
) : ViewState {

    companion object {
        /**
         * Starts in loading with every button and the alert turned off. matchData gets an empty
         * string because the field cannot be null.
         */
        fun empty() = ReservationDetailMVIViewState(
            isLoading = true,
            matchData = "",
            paymentData = null,
            schedule = null,
            club = null,
            payment = null,
            temporaryWithheldAmount = null,
            cancelButtonState = CancelButtonState(false, false, false, null),
            showAlert = false,
            showGetReceiptButton = false,
            showGetCancelationButton = false,
            priceLabel = "",
            isCommissionModel = false
        )
    }
}
