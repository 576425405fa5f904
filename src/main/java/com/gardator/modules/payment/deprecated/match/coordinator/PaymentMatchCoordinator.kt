/*
 * Builds the match payment screens by wiring presenters, interactors and fragments from the
 * injected manager and service providers. For the selector, a PaymentSelectorMatchDelegate is
 * handed to a PaymentSelectorInteractor, which is handed to a PaymentSelectorMatchInfoPresenter.
 * The fragment then gets that presenter and goes to the general coordinator together with the
 * interactor. Only the confirmation intent is built here directly with PresenterNavigationIntent.
 * Contact info is passed straight through to the general coordinator.
 */
package com.gardator.modules.payment.deprecated.match.coordinator

import com.dalsatia.model.Match
import com.dalsatia.model.MatchTeam
import com.dalsatia.service.IServiceProvider
import com.gardator.foundation.promise.Promise
import com.gardator.general.manager.IManagerProvider
import com.gardator.modules.payment.deprecated.general.coordinator.IPaymentGeneralCoordinator
import com.gardator.modules.payment.deprecated.general.interactor.PaymentSelectorInteractor
import com.gardator.modules.payment.deprecated.general.model.PaymentContactInfoType
import com.gardator.modules.payment.deprecated.match.presenter.PaymentMatchConfirmationPresenter
import com.gardator.modules.payment.deprecated.match.presenter.PaymentSelectorMatchDelegate
import com.gardator.modules.payment.deprecated.match.presenter.PaymentSelectorMatchInfoPresenter
import com.gardator.modules.payment.deprecated.match.view.PaymentMatchConfirmationFragment
import com.gardator.modules.payment.deprecated.match.view.PaymentSelectorMatchInfoFragment
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

class PaymentMatchCoordinator(
    val paymentGeneralCoordinator: IPaymentGeneralCoordinator,
    val managerProvider: IManagerProvider,
    val serviceProvider: IServiceProvider
) : IPaymentMatchCoordinator {

    override fun paymentConfirmationIntent(match: Match): INavigationIntent {
        // The confirmation screen needs only the match and the configuration service, so no
        // interactor or delegate is created for it.
        val presenter = PaymentMatchConfirmationPresenter(match, serviceProvider.configurationService)
        val fragment = PaymentMatchConfirmationFragment()

        return PresenterNavigationIntent(presenter, fragment)
    }

    override fun paymentSelectoIntent(match: Match, team: MatchTeam): INavigationIntent {
        // The delegate gets this coordinator as an argument, giving it a reference back to the
        // object that built it. It also takes the team's id rather than the MatchTeam.
        val delegate = PaymentSelectorMatchDelegate(
            match,
            team.id,
            this,
            managerProvider.messageBarManager,
            managerProvider.navigationManager,
            serviceProvider.configurationService,
            serviceProvider.matchService,
            serviceProvider.userService
        )
        // This single interactor instance goes both into the presenter and into the general
        // coordinator call below, so both work against the same object.
        val interactor = PaymentSelectorInteractor(
            delegate,
            managerProvider.paymentManager,
            serviceProvider.authenticationService,
            serviceProvider.offerService,
            serviceProvider.productService,
            serviceProvider.voucherService,
            serviceProvider.userService
        )
        val presenter = PaymentSelectorMatchInfoPresenter(
            match,
            team.id,
            interactor,
            managerProvider.appEventManager,
            managerProvider.navigationManager,
            managerProvider.outgoingManager,
            serviceProvider.configurationService,
            serviceProvider.levelService
        )
        val fragment = PaymentSelectorMatchInfoFragment()

        // apply sets the fragment's presenter before the fragment is handed over, so the general
        // coordinator receives a fragment already wired to its presenter.
        return paymentGeneralCoordinator.paymentSelectorIntent(interactor, fragment.apply { this.presenter = presenter })
    }

    override fun paymentContactInfoIntent(
        type: PaymentContactInfoType,
        completionPromise: () -> Promise<Boolean>,
        onCancel: () -> Unit
    ): INavigationIntent {
        // The arguments are passed on unchanged, so this coordinator adds no behavior of its own
        // to the contact info step.
        return paymentGeneralCoordinator.paymentContactInfoIntent(type, completionPromise, onCancel)
    }
}
