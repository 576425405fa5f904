/*
 * Assembles the league payment selector screen from a league-specific delegate, a shared selector
 * interactor, an info presenter and its fragment. It then hands the interactor and fragment to the
 * general payment coordinator, which builds the navigation intent. Contact-info navigation is
 * forwarded unchanged to the general coordinator. The delegate receives this coordinator so that
 * it can later request the contact-info screen from inside the payment flow.
 */
package com.gardator.modules.payment.deprecated.league.coordinator

import com.dalsatia.model.League
import com.dalsatia.model.LeagueEnrollmentType
import com.dalsatia.model.PaymentIntent
import com.dalsatia.service.IServiceProvider
import com.gardator.foundation.promise.Promise
import com.gardator.general.manager.IManagerProvider
import com.gardator.modules.league.model.LeagueContactSelection
import com.gardator.modules.payment.deprecated.general.coordinator.IPaymentGeneralCoordinator
import com.gardator.modules.payment.deprecated.general.interactor.PaymentSelectorInteractor
import com.gardator.modules.payment.deprecated.general.model.PaymentContactInfoType
import com.gardator.modules.payment.deprecated.league.presenter.PaymentSelectorLeagueDelegate
import com.gardator.modules.payment.deprecated.league.presenter.PaymentSelectorLeagueInfoPresenter
import com.gardator.modules.payment.deprecated.league.view.PaymentSelectorLeagueInfoFragment
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

internal class PaymentLeagueCoordinator(
    private val paymentGeneralCoordinator: IPaymentGeneralCoordinator,
    private val managerProvider: IManagerProvider,
    private val serviceProvider: IServiceProvider
) : IPaymentLeagueCoordinator {

    override fun paymentSelectorIntent(
        league: League,
        enrollmentType: LeagueEnrollmentType,
        contact: LeagueContactSelection?,
        onComplete: (PaymentIntent, League) -> Unit
    ): INavigationIntent {
        // The delegate holds the league-specific rules and callbacks. Passing this coordinator
        // lets it reopen the contact-info screen through paymentContactInfoIntent.
        val delegate = PaymentSelectorLeagueDelegate(
            league = league,
            enrollmentType = enrollmentType,
            contact = contact,
            onComplete = onComplete,
            coordinator = this,
            messageBarManager = managerProvider.messageBarManager,
            navigationManager = managerProvider.navigationManager,
            activityService = serviceProvider.activityService,
            configurationService = serviceProvider.configurationService,
            userService = serviceProvider.userService
        )
        // The delegate must exist before the interactor, which takes it as its first argument. The
        // info presenter below shares this same interactor instance.
        val interactor = PaymentSelectorInteractor(
            delegate,
            managerProvider.paymentManager,
            serviceProvider.authenticationService,
            serviceProvider.offerService,
            serviceProvider.productService,
            serviceProvider.voucherService,
            serviceProvider.userService
        )
        val infoPresenter = PaymentSelectorLeagueInfoPresenter(
            league,
            enrollmentType,
            contact,
            interactor,
            managerProvider.navigationManager,
            serviceProvider.userService
        )
        // The presenter is assigned on the fragment before the intent is built, so the fragment
        // already carries it when the general coordinator receives it.
        val fragment = PaymentSelectorLeagueInfoFragment().apply { presenter = infoPresenter }
        return paymentGeneralCoordinator.paymentSelectorIntent(interactor, fragment)
    }

    /**
     * This is a pure pass-through, so league flows use the same contact-info screen as the general
     * coordinator.
     */
    override fun paymentContactInfoIntent(
        type: PaymentContactInfoType,
        completionPromise: (() -> Promise<Boolean>)?,
        onCancel: (() -> Unit)?
    ): INavigationIntent = paymentGeneralCoordinator.paymentContactInfoIntent(
        type,
        completionPromise,
        onCancel
    )
}
