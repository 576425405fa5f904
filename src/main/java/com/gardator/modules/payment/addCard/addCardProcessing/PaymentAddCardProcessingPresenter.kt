/*
 * Holds a fixed, field-less view state: performAction emits no results and reduce returns the
 * current state. All behaviour for this screen therefore lives in the fragment and the two
 * middlewares.
 */
package com.gardator.modules.payment.addCard.addCardProcessing

import com.gardator.mozart.architecture.mvi.MVIPresenter

class PaymentAddCardProcessingPresenter :
    MVIPresenter<
        PaymentAddCardProcessingViewState,
        PaymentAddCardProcessingViewAction,
        PaymentAddCardProcessingActionResult,
        >(
        initialState = PaymentAddCardProcessingViewState.createInitial(),
    ) {

    override fun performAction(
        action: PaymentAddCardProcessingViewAction,
        results: (PaymentAddCardProcessingActionResult) -> Unit,
    ) {
        // Nothing to do
    }

    /**
     * Identity reduction, since the state has no fields to change.
     */
    override fun reduce(
        currentViewState: PaymentAddCardProcessingViewState,
        result: PaymentAddCardProcessingActionResult,
    ): PaymentAddCardProcessingViewState = currentViewState
}
