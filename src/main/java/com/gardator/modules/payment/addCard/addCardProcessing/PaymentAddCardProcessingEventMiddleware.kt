/*
 * Turns the processing screen's intentProcessed action into an app-wide event. It watches each
 * action passing through the MVI pipeline and, when the action reports success, posts
 * PaymentEvent.addCard through the injected event manager. It keeps no state, sends no results to
 * the presenter, and produces no event for a failed outcome.
 */
package com.gardator.modules.payment.addCard.addCardProcessing

import com.gardator.modules.payment.event.PaymentEvent
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class PaymentAddCardProcessingEventMiddleware(private val appEventManager: IAppEventManager) :
    MVIMiddleware<
        PaymentAddCardProcessingViewState,
        PaymentAddCardProcessingViewAction,
        PaymentAddCardProcessingActionResult
        >() {

    override fun onAction(
        action: PaymentAddCardProcessingViewAction,
        presenter: MVIPresenter<PaymentAddCardProcessingViewState,
            PaymentAddCardProcessingViewAction,
            PaymentAddCardProcessingActionResult
            >,
    ) {
        // Only intentProcessed is matched; any other action passes through this middleware with no
        // effect.
        when (action) {
            is PaymentAddCardProcessingViewAction.intentProcessed -> {
                // The fragment dispatches failed = false only on completion, so only a completed
                // setup posts addCard.
                if (!action.failed) appEventManager.post(PaymentEvent.addCard)
            }
        }
    }
}
