/*
 * Immutable snapshot of the add-card form, rebuilt by the presenter's reduce on each result;
 * empty() is the presenter's starting state, with every field null and adding disabled.
 */
package com.gardator.modules.payment.addCard

import com.gardator.mozart.architecture.mvi.ViewState

data class PaymentAddCardViewState(
    val cardNumber: String?,
    val cardOwner: String?,
    val cardExpirationDate: String?,
    val cardCVC: String?,
    val cardCountry: CardCountry?,
    val addCardEnabled: Boolean,
    val setupIntent: SetupIntent?
) : ViewState {
    companion object {
        fun empty() =
            PaymentAddCardViewState(
                cardNumber = null,
                cardOwner = null,
                cardExpirationDate = null,
                cardCVC = null,
                cardCountry = null,
                addCardEnabled = false,
                setupIntent = null
            )
    }
}
