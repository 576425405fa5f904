package com.gardator.modules.payment.addCard.addCardProcessing

import com.gardator.mozart.architecture.mvi.ViewAction

/**
 * failed tells whether the setup intent ended in an error.
 */
sealed class PaymentAddCardProcessingViewAction : ViewAction {
    data class intentProcessed(val failed: Boolean) : PaymentAddCardProcessingViewAction()
}
