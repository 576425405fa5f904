/*
 * Posts a PaymentEvent to the app event manager for opening a wallet, adding a card and deleting a
 * card; every other action is ignored.
 */
package com.gardator.modules.payment.userPaymentMethods

import com.gardator.modules.payment.event.PaymentEvent
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class PaymentUserPaymentMethodsEventsMiddleware(
    private val appEventManager: IAppEventManager
) : MVIMiddleware<PaymentUserPaymentMethodsViewState, PaymentUserPaymentMethodsViewAction, PaymentUserPaymentMethodsActionResult>() {

    override fun onAction(action: PaymentUserPaymentMethodsViewAction, presenter: MVIPresenter<PaymentUserPaymentMethodsViewState, PaymentUserPaymentMethodsViewAction, PaymentUserPaymentMethodsActionResult>) {
        when (action) {
            is PaymentUserPaymentMethodsViewAction.openWallet -> {
                // A wallet with any non-null tenantId is reported as clubWalletDetails, and one
                // whose tenantId is null as walletDetails.
                if (action.wallet.tenantId != null){
                    appEventManager.post(PaymentEvent.clubWalletDetails)
                }else{
                    appEventManager.post(PaymentEvent.walletDetails)
                }
            }
            is PaymentUserPaymentMethodsViewAction.addCard -> {
                appEventManager.post(PaymentEvent.openAddCard)
            }
            is PaymentUserPaymentMethodsViewAction.deleteCard -> {
                // Posted as soon as the action arrives, even if the dialog is later dismissed or
                // the deletion fails.
                appEventManager.post(PaymentEvent.deleteCard)
            }
            else -> {
                // Do nothing
            }
        }
    }

}
