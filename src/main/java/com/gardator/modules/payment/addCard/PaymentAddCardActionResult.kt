/*
 * Defines the results of add-card actions: a chosen country, scanned card fields that may each be
 * null, or a whole replacement view state.
 */
package com.gardator.modules.payment.addCard

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class PaymentAddCardActionResult : ActionResult {

    data class countrySelected(val country: CardCountry) : PaymentAddCardActionResult()

    data class cardScanned(
        val cardNumber: String?,
        val cardOwner: String?,
        val cardExpirationDate: String?,
        val cardCVC: String?,
    ) : PaymentAddCardActionResult()

    data class onChanged(val newState: PaymentAddCardViewState) : PaymentAddCardActionResult()
}
