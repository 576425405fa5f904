/*
 * Builds the screens for paying for an offer. For the selector, it creates an offer-specific
 * delegate and passes it into a payment selector interactor. It hands that interactor to an info
 * presenter and fragment, then lets the general payment coordinator wrap the interactor and view
 * into the returned intent. The confirmation intent is a bare fragment shown with the
 * noneTransparent navigation animation.
 */
package com.gardator.modules.payment.deprecated.offer.coordinator

import com.dalsatia.model.Offer
import com.dalsatia.service.IServiceProvider
import com.gardator.general.manager.IManagerProvider
import com.gardator.modules.payment.deprecated.general.coordinator.IPaymentGeneralCoordinator
import com.gardator.modules.payment.deprecated.general.interactor.PaymentSelectorInteractor
import com.gardator.modules.payment.deprecated.offer.presenter.PaymentSelectorOfferDelegate
import com.gardator.modules.payment.deprecated.offer.presenter.PaymentSelectorOfferInfoPresenter
import com.gardator.modules.payment.deprecated.offer.view.PaymentOfferConfirmationFragment
import com.gardator.modules.payment.deprecated.offer.view.PaymentSelectorOfferInfoFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.intent.ViewNavigationIntent

/**
 * Coordinator class for offers.
 *
 * Controls the app flow for the offers module.
 */
class PaymentOfferCoordinator(val paymentGeneralCoordinator: IPaymentGeneralCoordinator,
                              val managerProvider: IManagerProvider,
                              val serviceProvider: IServiceProvider) : IPaymentOfferCoordinator {

    // Payment

    override fun paymentSelectorIntent(offer: Offer): INavigationIntent {

        // The delegate gets this coordinator so it can ask for the confirmation intent after
        // payment. It also gets the message bar and navigation managers, which it uses to show
        // errors and switch screens.
        val delegate = PaymentSelectorOfferDelegate(offer, this, managerProvider.messageBarManager, managerProvider.navigationManager)

        // One interactor instance is shared: the presenter reads its payment intent and delegate,
        // and the same object goes to the general coordinator below, so both work on the same
        // state.
        val interactor = PaymentSelectorInteractor(
                delegate,
                managerProvider.paymentManager,
                serviceProvider.authenticationService,
                serviceProvider.offerService,
                serviceProvider.productService,
                serviceProvider.voucherService,
                serviceProvider.userService)

        val presenter = PaymentSelectorOfferInfoPresenter(offer, interactor)
        val view = PaymentSelectorOfferInfoFragment()
        // The presenter is attached to the fragment here; its viewCreated, viewPresented and
        // viewDismissed hooks fill this view and later release its subscription.
        view.presenter = presenter

        return paymentGeneralCoordinator.paymentSelectorIntent(interactor, view)
    }

    override fun paymentOfferConfirmationIntent(): INavigationIntent {
        val view = PaymentOfferConfirmationFragment()
        // No presenter or interactor is created for this screen; the fragment is shown on its own.
        return ViewNavigationIntent(view = view, navigationAnimation = NavigationAnimation.noneTransparent)
    }
}
