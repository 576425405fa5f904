/*
 * Holds one user action, toggling the pay-at-club checkbox, with its new checked state.
 */
package com.gardator.modules.payment.view

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class PaymentOptionsViewAction: ViewAction {
    data class payAtClubCheckboxChanged(val isChecked: Boolean) : PaymentOptionsViewAction()
}
