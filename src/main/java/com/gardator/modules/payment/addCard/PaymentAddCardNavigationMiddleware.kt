/*
 * Handles add-card actions only by navigating. A processSetupIntent action makes the navigation
 * manager show the screen that the intent provider builds for that setup intent, using the
 * noneTransparent animation. All other actions fall through with no effect, and onAction never
 * touches the presenter.
 */
package com.gardator.modules.payment.addCard

import com.gardator.modules.payment.coordinator.PaymentIntentProvider
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class PaymentAddCardNavigationMiddleware(
    private val intentProvider: PaymentIntentProvider.Internal,
    private val navigationManager: INavigationManager
) : MVIMiddleware<PaymentAddCardViewState, PaymentAddCardViewAction, PaymentAddCardActionResult>() {

    override fun onAction(action: PaymentAddCardViewAction, presenter: MVIPresenter<PaymentAddCardViewState, PaymentAddCardViewAction, PaymentAddCardActionResult>) {
        when (action) {
            is PaymentAddCardViewAction.processSetupIntent -> {
                navigationManager.show(
                    intentProvider.startSetupIntent(action.setupIntent),
                    NavigationAnimation.noneTransparent
                )
            }
            else -> {}
        }
    }
}
