/*
 * Reacts to intentProcessed by closing screens and showing a message bar. The processing screen is
 * always dismissed. On success the add-card screen is dismissed as well and a success message
 * appears; on failure the add-card screen stays open and an error message is shown. It reads only
 * the action's failed flag and keeps no state.
 */
package com.gardator.modules.payment.addCard.addCardProcessing

import com.gardator.modules.payment.R
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class PaymentAddCardProcessingNavigationMiddleware(
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
) :
    MVIMiddleware<
        PaymentAddCardProcessingViewState,
        PaymentAddCardProcessingViewAction,
        PaymentAddCardProcessingActionResult,
        >() {
    override fun onAction(
        action: PaymentAddCardProcessingViewAction,
        presenter: MVIPresenter<
            PaymentAddCardProcessingViewState,
            PaymentAddCardProcessingViewAction,
            PaymentAddCardProcessingActionResult,
            >,
    ) {
        when (action) {
            is PaymentAddCardProcessingViewAction.intentProcessed -> {
                navigationManager.dismissById("PaymentAddCardProcessingNavigationID", false)
                // The two dismissals pass different boolean arguments, false for the processing
                // screen and true here; what that flag does is up to INavigationManager.
                if (!action.failed) navigationManager.dismissById("PaymentAddCardNavigationID", true)
                if (action.failed) {
                    messageBarManager.showError(R.string.payment_add_card_error)
                } else {
                    messageBarManager.showSuccess(R.string.payment_add_card_success)
                }
            }
        }
    }
}
