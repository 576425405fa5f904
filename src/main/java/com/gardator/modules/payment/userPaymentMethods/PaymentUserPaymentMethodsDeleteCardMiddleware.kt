/*
 * Turns a deleteCard view action into a cancelable dialog and asks the payment service to delete
 * that card only if the dialog's positive action is chosen. A failed deletion goes to the message
 * bar. A fulfilled one dispatches loadSections back through the same presenter, so the list is
 * rebuilt from fresh data. Every other action passes through this middleware untouched.
 */
package com.gardator.modules.payment.userPaymentMethods

import com.dalsatia.service.IPaymentService
import com.gardator.modules.payment.R
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

class PaymentUserPaymentMethodsDeleteCardMiddleware(
    private val paymentService: IPaymentService,
    private val navigationManager: INavigationManager,
    private val messageBarManager: IMessageBarManager
) : MVIMiddleware<PaymentUserPaymentMethodsViewState, PaymentUserPaymentMethodsViewAction, PaymentUserPaymentMethodsActionResult>(){

    override fun onAction(action: PaymentUserPaymentMethodsViewAction, presenter: MVIPresenter<PaymentUserPaymentMethodsViewState, PaymentUserPaymentMethodsViewAction, PaymentUserPaymentMethodsActionResult>) {
        when (action) {
            is PaymentUserPaymentMethodsViewAction.deleteCard -> {

                // Nothing is deleted yet: the dialog only stores the callback, and cancelling or
                // choosing the negative action never reaches the payment service.
                val intent = DialogIntent()
                    .withCancelable(true)
                    .withTitle(Context.getString2(R.string.t0))
                    .withMessage(Context.getString2(R.string.s0))
                    .withPositiveAction(Context.getString2(R.string.u0)) {
                        // Captures this action, so the id deleted is the one the dialog was opened
                        // for.
                        deleteCard(action, presenter)
                    }
                    .withNegativeAction(Context.getString2(R.string.f))

                navigationManager.showDialog(intent, DialogAnimation.standard)
            }
            else -> {
                // Do nothing
            }
        }
    }

    private fun deleteCard(action: PaymentUserPaymentMethodsViewAction.deleteCard, presenter: MVIPresenter<PaymentUserPaymentMethodsViewState, PaymentUserPaymentMethodsViewAction, PaymentUserPaymentMethodsActionResult>) {
        // On failure the error is reported and no reload follows; a reload happens only after the
        // service fulfils the request.
        paymentService.deleteCard(action.cardId)
            .fail(messageBarManager::reportError)
            .onFulfilled { reloadSections(presenter, it) }
    }

    private fun reloadSections(presenter: MVIPresenter<PaymentUserPaymentMethodsViewState, PaymentUserPaymentMethodsViewAction, PaymentUserPaymentMethodsActionResult>, it: Unit) {
        presenter.dispatch(PaymentUserPaymentMethodsViewAction.loadSections)
    }

}
