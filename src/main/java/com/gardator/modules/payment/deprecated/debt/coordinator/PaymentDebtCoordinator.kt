/*
 * Builds the screens of the debt payment flow by wiring presenters, fragments and their
 * collaborators out of the manager and service providers. The debt list is built here in full. The
 * payment selector and match detail screens are handed to the general payment coordinator, so this
 * class only adds the debt-specific pieces. Every method creates new objects on each call, so no
 * screen state is kept between navigations. The deep link handler gets this coordinator back, so
 * links reach the same intent builders used inside the app.
 */
package com.gardator.modules.payment.deprecated.debt.coordinator

import com.dalsatia.model.Debt
import com.dalsatia.model.MatchId
import com.dalsatia.service.IServiceProvider
import com.gardator.general.manager.IManagerProvider
import com.gardator.modules.payment.deprecated.debt.model.PaymentDebtDeepLinkHandler
import com.gardator.modules.payment.deprecated.debt.presenter.PaymentDebtListPresenter
import com.gardator.modules.payment.deprecated.debt.presenter.PaymentSelectorDebtDelegate
import com.gardator.modules.payment.deprecated.debt.presenter.PaymentSelectorDebtInfoPresenter
import com.gardator.modules.payment.deprecated.debt.view.PaymentDebtListFragment
import com.gardator.modules.payment.deprecated.debt.view.PaymentSelectorDebtInfoFragment
import com.gardator.modules.payment.deprecated.general.coordinator.IPaymentGeneralCoordinator
import com.gardator.modules.payment.deprecated.general.interactor.PaymentSelectorInteractor
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

class PaymentDebtCoordinator(
        val paymentGeneralCoordinator: IPaymentGeneralCoordinator,
        val managerProvider: IManagerProvider,
        val serviceProvider: IServiceProvider
) : IPaymentDebtCoordinator {

    /**
     * A new handler is made on each call, bound to this coordinator and the shared navigation
     * manager.
     */
    override fun deepLinkHandler(): IDeepLinkHandler {
        return PaymentDebtDeepLinkHandler(this, managerProvider.navigationManager)
    }

    override fun paymentDebtListIntent(): INavigationIntent {
        // The presenter gets this coordinator so it can ask for follow-up intents, such as the
        // selector or match detail, through the methods below.
        val presenter = PaymentDebtListPresenter(this, managerProvider.appEventManager, managerProvider.navigationManager, managerProvider.messageBarManager, serviceProvider.debtService)
        val fragment = PaymentDebtListFragment()
        return PresenterNavigationIntent(presenter, fragment)
    }

    override fun paymentSelectorIntent(debts: List<Debt>): INavigationIntent {

        // The same debts list goes to both the delegate and the presenter, so the payment logic
        // and the info display work from one set of debts.
        val delegate = PaymentSelectorDebtDelegate(debts, managerProvider.messageBarManager, managerProvider.navigationManager)
        val interactor = PaymentSelectorInteractor(delegate, managerProvider.paymentManager, serviceProvider.authenticationService, serviceProvider.offerService, serviceProvider.productService, serviceProvider.voucherService, serviceProvider.userService)
        // The presenter and the general coordinator get the same interactor instance, so the
        // screen and the selector flow share its state.
        val presenter = PaymentSelectorDebtInfoPresenter(debts, interactor)

        val fragment = PaymentSelectorDebtInfoFragment()
        // The presenter is set on the fragment before handing it over, since the general
        // coordinator only receives the interactor and the fragment.
        fragment.presenter = presenter

        return paymentGeneralCoordinator.paymentSelectorIntent(interactor, fragment)
    }

    /**
     * Passes the request straight through; this flow adds nothing of its own to match detail.
     */
    override fun matchDetailIntent(matchId: MatchId): INavigationIntent {
        return paymentGeneralCoordinator.matchDetailIntent(matchId)
    }
}
