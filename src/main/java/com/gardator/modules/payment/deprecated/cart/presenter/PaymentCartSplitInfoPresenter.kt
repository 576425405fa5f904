/*
 * Handles the two actions of the split-payment info screen. Confirming hands the view to the
 * optional onComplete callback or, when none was given, dismisses the view through the navigation
 * manager. Asking for more info opens the web intent the coordinator supplies, using the present
 * animation.
 */
package com.gardator.modules.payment.deprecated.cart.presenter

import com.gardator.modules.payment.deprecated.cart.coordinator.IPaymentCartCoordinator
import com.gardator.modules.payment.deprecated.cart.view.IPaymentCartSplitInfoView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView

class PaymentCartSplitInfoPresenter(
        private val coordinator: IPaymentCartCoordinator,
        private val navigationManager: INavigationManager,
        private val onComplete: ((IView) -> Unit)?
) : Presenter<IPaymentCartSplitInfoView>() {

    fun confirm() {
        // Both branches need the view, so confirming does nothing once the presenter has no view.
        val view = this.view ?: return
        if (onComplete != null) {
            onComplete.invoke(view)
        } else {
            navigationManager.dismiss(view)
        }
    }

    fun moreInfo() {
        // The coordinator may return no intent, in which case nothing is shown.
        val intent = coordinator.splitPaymenMoreInfoWebIntent() ?: return
        navigationManager.show(intent, NavigationAnimation.present)
    }
}
