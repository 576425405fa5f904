/*
 * Immutable MVI view state carrying only the pay-at-club checkbox flag.
 */
package com.gardator.modules.payment.view

import com.gardator.mozart.architecture.mvi.ViewState

data class PaymentOptionsViewState(
    val payAtClubChecked: Boolean,
) : ViewState
