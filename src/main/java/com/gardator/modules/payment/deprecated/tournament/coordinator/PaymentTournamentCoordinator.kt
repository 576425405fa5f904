/*
 * Assembles the tournament payment selector screen and otherwise defers to the general payment
 * coordinator. paymentSelectorIntent builds a chain in a fixed order: a tournament delegate, an
 * interactor that calls into that delegate, a presenter that holds the interactor, and a fragment
 * that holds the presenter. The general coordinator then turns the interactor and the fragment
 * into a navigation intent. The delegate receives this coordinator, so its later contact info
 * request comes back through paymentContactInfoIntent, which forwards its arguments unchanged to
 * the general coordinator. No state is kept between calls, and each call builds a fresh chain.
 */
package com.gardator.modules.payment.deprecated.tournament.coordinator

import com.dalsatia.model.PaymentIntent
import com.dalsatia.model.Tournament
import com.dalsatia.model.TournamentRegistrationType
import com.dalsatia.service.IServiceProvider
import com.dalsatia.service.IUserService
import com.gardator.foundation.promise.Promise
import com.gardator.general.manager.IManagerProvider
import com.gardator.general.manager.contact.model.ContactSelection
import com.gardator.modules.payment.deprecated.general.coordinator.IPaymentGeneralCoordinator
import com.gardator.modules.payment.deprecated.general.interactor.PaymentSelectorInteractor
import com.gardator.modules.payment.deprecated.general.model.IPaymentSelectorDelegate
import com.gardator.modules.payment.deprecated.general.model.PaymentContactInfoType
import com.gardator.modules.payment.deprecated.tournament.presenter.PaymentSelectorTournamentDelegate
import com.gardator.modules.payment.deprecated.tournament.presenter.PaymentSelectorTournamentInfoPresenter
import com.gardator.modules.payment.deprecated.tournament.view.PaymentSelectorTournamentInfoFragment
import com.gardator.mozart.architecture.presenter.IPresenter
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView

/**
 * Tournament Coordinator
 */
@Suppress("UNCHECKED_CAST", "EXTENSION_SHADOWED_BY_MEMBER")
class PaymentTournamentCoordinator(private val paymentGeneralCoordinator: IPaymentGeneralCoordinator,
                                   private val managerProvider: IManagerProvider,
                                   private val serviceProvider: IServiceProvider) : IPaymentTournamentCoordinator {

    // -----------------------------------------------------------------------------------------
    // region - IPaymentTournamentCoordinator implementation
    // -----------------------------------------------------------------------------------------

    /**
     * Intent for the payment selector screen
     * @param tournament the tournament
     * @param registrationType the tournament registration type
     * @param contact an optional contact for the payment
     * @param onComplete the complete action closure
     * @return the intent
     */
    override fun paymentSelectorIntent(tournament: Tournament,
                                       registrationType: TournamentRegistrationType,
                                       contact: ContactSelection?,
                                       onComplete: (paymentIntent: PaymentIntent, tournament: Tournament) -> Unit): INavigationIntent {
        // The delegate carries the tournament-specific payment rules and the onComplete callback,
        // and it gets this coordinator so it can open the contact info screen later. The as casts
        // on the navigation manager and the user service throw ClassCastException here if the
        // providers return other implementations.
        val delegate = PaymentSelectorTournamentDelegate(
                tournament = tournament,
                registrationType = registrationType,
                contact = contact,
                onComplete = onComplete,
                coordinator = this,
                messageBarManager = managerProvider.messageBarManager,
                navigationManager = managerProvider.navigationManager as INavigationManager,
                activityService = serviceProvider.activityService,
                configurationService = serviceProvider.configurationService,
                userService = serviceProvider.userService as IUserService
        )
        // The interactor depends on the delegate, so the delegate has to be built first. It is
        // cast to IPaymentSelectorDelegate, the type the interactor takes, and the interactor also
        // receives the payment manager and the authentication, offer, product, voucher and user
        // services.
        val interactor = PaymentSelectorInteractor(delegate as IPaymentSelectorDelegate,
                managerProvider.paymentManager,
                serviceProvider.authenticationService,
                serviceProvider.offerService,
                serviceProvider.productService,
                serviceProvider.voucherService,
                serviceProvider.userService as IUserService
        )
        // The presenter gets the same tournament, registration type and contact as the delegate,
        // plus the interactor just built, so the screen and the payment request describe the same
        // registration.
        val presenter = PaymentSelectorTournamentInfoPresenter(
                tournament = tournament,
                registrationType = registrationType,
                contact = contact,
                interactor = interactor,
                navigationManager = managerProvider.navigationManager as INavigationManager,
                userService = serviceProvider.userService as IUserService
        )
        val fragment = PaymentSelectorTournamentInfoFragment()
        // The presenter is attached here, before the fragment leaves this method, because the
        // general coordinator receives only the interactor and the view.
        fragment.presenter = presenter as IPresenter
        // The intent is only built here and not shown, so presenting it is left to the caller.
        return paymentGeneralCoordinator.paymentSelectorIntent(interactor, fragment as IView)
    }

    /**
     * Intent for the contact info screen
     * @param type the type[PaymentContactInfoType]
     * @param completionPromise the completion promise
     * @param onCancel the cancel action closure
     * @return the intent
     */
    override fun paymentContactInfoIntent(type: PaymentContactInfoType,
                                          completionPromise: (() -> Promise<Boolean>)?,
                                          onCancel: (() -> Unit)?): INavigationIntent =
            paymentGeneralCoordinator.paymentContactInfoIntent(type, completionPromise, onCancel)

    // endregion
}
