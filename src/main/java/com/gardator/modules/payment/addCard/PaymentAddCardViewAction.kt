/*
 * Lists the intents of the add-card screen; the presenter handles scans, edits, country picks and
 * adding, while loadUserLocation is acted on by the location middleware.
 */
package com.gardator.modules.payment.addCard

import com.gardator.mozart.architecture.mvi.ViewAction

import io.card.payment.CreditCard

sealed class PaymentAddCardViewAction : ViewAction {
    data class cardScan(val scan: CreditCard) : PaymentAddCardViewAction()
    data class onChanged(val newState: PaymentAddCardViewState) : PaymentAddCardViewAction()
    data class countrySelected(val country: CardCountry) : PaymentAddCardViewAction()
    /**
     * Carries the form state to submit; its country code and expiry drive the service call and the
     * SetupIntent.
     */
    data class addCard(val viewSate: PaymentAddCardViewState) : PaymentAddCardViewAction()
    data object loadUserLocation : PaymentAddCardViewAction()
    data class processSetupIntent(val setupIntent: SetupIntent) : PaymentAddCardViewAction()
}
