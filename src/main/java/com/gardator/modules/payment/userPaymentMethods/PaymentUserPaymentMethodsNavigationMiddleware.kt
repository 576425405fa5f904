/*
 * Maps wallet and add-card view actions to screens built by the payment coordinator and shows them
 * with the push animation. deleteCard and all other actions fall through to the empty branch.
 */
package com.gardator.modules.payment.userPaymentMethods

import com.gardator.modules.payment.coordinator.IPaymentCoordinator
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class PaymentUserPaymentMethodsNavigationMiddleware(
    private val coordinator: IPaymentCoordinator,
    private val navigationManager: INavigationManager
) : MVIMiddleware<PaymentUserPaymentMethodsViewState, PaymentUserPaymentMethodsViewAction, PaymentUserPaymentMethodsActionResult>() {

    override fun onAction(action: PaymentUserPaymentMethodsViewAction, presenter: MVIPresenter<PaymentUserPaymentMethodsViewState, PaymentUserPaymentMethodsViewAction, PaymentUserPaymentMethodsActionResult>) {
        when (action) {
            is PaymentUserPaymentMethodsViewAction.openWallet -> {
                // The coordinator builds the top-up destination from the selected wallet; also
                // passes that result to show, and its return value is not used further.
                coordinator.openWalletTopUp(action.wallet).also {
                    navigationManager.show(it, NavigationAnimation.push)
                }
            }
            is PaymentUserPaymentMethodsViewAction.addCard -> {
                // Takes no arguments: the add-card destination does not depend on any existing
                // card.
                coordinator.openAddPaymentCard().also {
                    navigationManager.show(it, NavigationAnimation.push)
                }
            }
            else -> {
                // Do nothing
            }
        }
    }

}
