/*
 * Marker view state with no fields; createInitial returns a fresh instance for the presenter's
 * initial state.
 */
package com.gardator.modules.payment.addCard.addCardProcessing

import com.gardator.mozart.architecture.mvi.ViewState

class PaymentAddCardProcessingViewState :
    ViewState {

    companion object {
        fun createInitial(): PaymentAddCardProcessingViewState = PaymentAddCardProcessingViewState()
    }
}
