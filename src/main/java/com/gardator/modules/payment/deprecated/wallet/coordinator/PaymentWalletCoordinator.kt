/*
 * Builds the wallet payment selector screen and returns a navigation intent for it. A delegate
 * holds the wallet, price, promotion and completion callback. A PaymentSelectorInteractor combines
 * that delegate with the payment manager and five services. A presenter holding only the price is
 * attached to a new fragment, and the interactor and view go to the general payment coordinator,
 * which produces the intent. Each call builds a new set of objects and keeps nothing afterwards.
 */
package com.gardator.modules.payment.deprecated.wallet.coordinator

import com.dalsatia.model.Price
import com.dalsatia.model.Wallet
import com.dalsatia.model.WalletPromotion
import com.dalsatia.service.IServiceProvider
import com.gardator.general.manager.IManagerProvider
import com.gardator.modules.payment.deprecated.general.coordinator.IPaymentGeneralCoordinator
import com.gardator.modules.payment.deprecated.general.interactor.PaymentSelectorInteractor
import com.gardator.modules.payment.deprecated.wallet.presenter.PaymentSelectorWalletDelegate
import com.gardator.modules.payment.deprecated.wallet.presenter.PaymentSelectorWalletInfoPresenter
import com.gardator.modules.payment.deprecated.wallet.view.PaymentSelectorWalletInfoFragment
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class PaymentWalletCoordinator(val paymentGeneralCoordinator: IPaymentGeneralCoordinator,
                               val managerProvider: IManagerProvider,
                               val serviceProvider: IServiceProvider) : IPaymentWalletCoordinator {

    override fun paymentSelectorIntent(wallet: Wallet, price: Price, promotion: WalletPromotion?, onComplete: (() -> Unit)?): INavigationIntent {

        val messageBarManager = managerProvider.messageBarManager
        // This is an unchecked cast. If the provider's navigation manager is not an
        // INavigationManager, it throws ClassCastException before anything is built.
        val navigationManager = managerProvider.navigationManager as INavigationManager

        val delegate = PaymentSelectorWalletDelegate(wallet = wallet, amount = price, promotion = promotion, onComplete = onComplete, messageBarManager = messageBarManager, navigationManager = navigationManager)
        val paymentManager = managerProvider.paymentManager
        val authenticationService = serviceProvider.authenticationService
        val offerService = serviceProvider.offerService
        val productService = serviceProvider.productService
        val voucherService = serviceProvider.voucherService
        val userService = serviceProvider.userService
        val interactor = PaymentSelectorInteractor(delegate, paymentManager, authenticationService, offerService, productService, voucherService, userService)
        // The presenter only gets the price to display. Payment handling and its outcome go
        // through the interactor and delegate.
        val presenter = PaymentSelectorWalletInfoPresenter(price)
        val view = PaymentSelectorWalletInfoFragment()
        view.setPresenter(presenter)

        // The general coordinator decides how the interactor and this view are combined into the
        // returned intent.
        return paymentGeneralCoordinator.paymentSelectorIntent(interactor, view)
    }
}
