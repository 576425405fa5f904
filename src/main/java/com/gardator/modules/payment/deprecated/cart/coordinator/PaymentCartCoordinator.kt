/*
 * Builds the cart payment navigation, either by wiring presenters, fragments, an interactor and a
 * delegate from the injected managers and services, or by forwarding to other coordinators. The
 * selector flow creates one interactor that an info presenter and a split-payment presenter share.
 * It then links the delegate back to the split presenter and hands the parts to the general
 * payment coordinator. Match detail, contacts, profile and web pages come from coordinatorProvider
 * and yield null when it returns no coordinator. The coordinator passes itself to several
 * presenters so that they can request further intents from it.
 */
package com.gardator.modules.payment.deprecated.cart.coordinator

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.Cart
import com.dalsatia.model.Match
import com.dalsatia.model.MatchId
import com.dalsatia.model.PaymentIntent
import com.dalsatia.model.Price
import com.dalsatia.model.SportId
import com.dalsatia.model.User
import com.dalsatia.service.IServiceProvider
import com.gardator.R
import com.gardator.foundation.promise.Promise
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.general.manager.IManagerProvider
import com.gardator.general.manager.contact.model.ContactSelection
import com.gardator.general.remoteconfig.IAppRemoteConfiguration
import com.gardator.modules.contact.coordinator.ContactSelectionConfiguration
import com.gardator.modules.payment.deprecated.cart.model.PaymentCartSuggestSplitPaymentResult
import com.gardator.modules.payment.deprecated.cart.presenter.PaymentCartSplitInfoPresenter
import com.gardator.modules.payment.deprecated.cart.presenter.PaymentCartSuggestSplitPaymentPresenter
import com.gardator.modules.payment.deprecated.cart.presenter.PaymentSelectorCartDelegate
import com.gardator.modules.payment.deprecated.cart.presenter.PaymentSelectorCartInfoPresenter
import com.gardator.modules.payment.deprecated.cart.presenter.PaymentSelectorCartSplitPaymentInfoPresenter
import com.gardator.modules.payment.deprecated.cart.view.PaymentCartSplitInfoFragment
import com.gardator.modules.payment.deprecated.cart.view.PaymentCartSuggestSplitPaymentFragment
import com.gardator.modules.payment.deprecated.cart.view.PaymentSelectorCartInfoFragment
import com.gardator.modules.payment.deprecated.cart.view.PaymentSelectorCartSplitPaymentInfoFragment
import com.gardator.modules.payment.deprecated.general.coordinator.IPaymentGeneralCoordinator
import com.gardator.modules.payment.deprecated.general.interactor.PaymentSelectorInteractor
import com.gardator.modules.payment.deprecated.general.model.PaymentContactInfoType
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.synedor.core.IView
import com.synedor.utils.Context
import kotlin.Unit

class PaymentCartCoordinator(
        private val paymentGeneralCoordinator: IPaymentGeneralCoordinator,
        private val coordinatorProvider: ICoordinatorProvider,
        private val managerProvider: IManagerProvider,
        private val serviceProvider: IServiceProvider,
        private val remoteConfiguration: IAppRemoteConfiguration,
        private val storage: IKeyValueStorage) : IPaymentCartCoordinator {


    override fun paymentSelectorIntent(cart: Cart): INavigationIntent {

        // The delegate gets this coordinator plus the message bar, navigation, match and user
        // services, so that it can react to selector events. It is created first because the
        // interactor needs it.
        val delegate = PaymentSelectorCartDelegate(
                cart,
                remoteConfiguration,
                storage,
                this,
                managerProvider.messageBarManager,
                managerProvider.navigationManager,
                serviceProvider.matchService,
                serviceProvider.userService
        )

        // A single interactor is built and shared by both presenters below, so the info and
        // split-payment screens act on the same payment state.
        val interactor = PaymentSelectorInteractor(
                delegate,
                managerProvider.paymentManager,
                serviceProvider.authenticationService,
                serviceProvider.offerService,
                serviceProvider.productService,
                serviceProvider.voucherService,
                serviceProvider.userService
        )


        val paymentSelectorInfoPresenter = PaymentSelectorCartInfoPresenter(
                cart,
                interactor,
                managerProvider.appEventManager,
                managerProvider.navigationManager
        )

        // The fragment gets its presenter through the property rather than a constructor, so it
        // must be assigned here before the fragment is used.
        val paymentSelectorInfoFragment = PaymentSelectorCartInfoFragment().apply {
            presenter = paymentSelectorInfoPresenter
        }

        // Only the cart's resource and sport id reach this presenter, not the whole cart. It also
        // receives this coordinator and the storage.
        val paymentSelectorSplitPaymentInfoPresenter = PaymentSelectorCartSplitPaymentInfoPresenter(
                cart.resource,
                cart.sport.id,
                interactor,
                this,
                managerProvider.appEventManager,
                managerProvider.messageBarManager,
                managerProvider.navigationManager,
                serviceProvider.userService,
                storage
        )
        val paymentSelectorSplitPaymentInfoFragment = PaymentSelectorCartSplitPaymentInfoFragment().apply {
            presenter = paymentSelectorSplitPaymentInfoPresenter
        }

        // This closes a construction cycle. The delegate comes before the interactor, and the
        // interactor comes before this presenter, so the delegate can only be pointed at the
        // presenter once the presenter exists.
        delegate.splitPaymentPresenter = paymentSelectorSplitPaymentInfoPresenter

        // The general coordinator assembles the final intent from the shared interactor and the
        // two prepared fragments.
        return this.paymentGeneralCoordinator.paymentSelectorIntent(interactor, paymentSelectorInfoFragment, paymentSelectorSplitPaymentInfoFragment)
    }


    override fun suggestSplitPaymentIntent(cart: Cart, paymentIntent: PaymentIntent, onComplete: (suggestSplitPayResult: PaymentCartSuggestSplitPaymentResult) -> Unit): INavigationIntent {

        // The caller's onComplete goes straight into the presenter, so the result reaches the
        // caller only when that presenter invokes it.
        val presenter = PaymentCartSuggestSplitPaymentPresenter(cart, paymentIntent, onComplete, this, managerProvider.appEventManager, managerProvider.navigationManager)
        val fragment = PaymentCartSuggestSplitPaymentFragment()

        return PresenterNavigationIntent(presenter, fragment)
    }


    override fun paymentCartConfirmationIntent(matchId: MatchId, match: Match?): INavigationIntent? {
        // This returns null when no match coordinator is available. Otherwise it opens match
        // detail with a null third argument and the fixed string literal shown.
        return coordinatorProvider.matchCoordinator()?.matchDetailIntent(matchId, match, null, "reservation_purchase")
    }


    override fun paymentContactInfoIntent(type: PaymentContactInfoType,
                                          completionPromise: (() -> Promise<Boolean>)?,
                                          onCancel: (() -> Unit)?): INavigationIntent {

        // This is pure forwarding. The defaults for completionPromise and onCancel are declared on
        // the interface, and they reach the general coordinator unchanged.
        return this.paymentGeneralCoordinator.paymentContactInfoIntent(type, completionPromise, onCancel)
    }


    override fun paymentSplitPayIntent(price: Price, outgoingMessage: String?): INavigationIntent {
        // This is forwarded unchanged, and outgoingMessage may be null.
        return this.paymentGeneralCoordinator.paymentSplitPayIntent(price, outgoingMessage)
    }

    override fun splitPaymenInfoIntent(onComplete: ((view: IView) -> Unit)?): INavigationIntent {
        // onComplete is nullable, so the presenter may be built without any completion callback.
        val presenter = PaymentCartSplitInfoPresenter(this,
                managerProvider.navigationManager,
                onComplete)

        // The layout resource is passed in explicitly rather than being left to the fragment.
        val fragment = PaymentCartSplitInfoFragment(layoutId = R.layout.payment_cart_split_info_fragment)

        return PresenterNavigationIntent(presenter, fragment)
    }

    override fun selectContacts(selected: List<ContactSelection>, max: Int, onComplete: (List<ContactSelection>) -> Unit): INavigationIntent? {
        // Multiple selection up to max contacts, the rest left at the configuration's defaults
        val config = ContactSelectionConfiguration(
                multipleSelection = true,
                maxSelection = max,
                selectedContacts = selected
        )
        // This returns null when no contact coordinator is available, in which case onComplete is
        // never invoked.
        return coordinatorProvider.contactCoordinator()?.selectContacts(config, onComplete)
    }

    override fun userProfileIntent(user: User, sportId: SportId?): INavigationIntent? {
        // sportId may be null and is forwarded as is. The result is null when no profile
        // coordinator exists.
        return coordinatorProvider.profileCoordinator()?.profileUserIntent(user, sportId)
    }

    override fun splitPaymenMoreInfoWebIntent(): INavigationIntent? {
        // The URL comes from a string resource and no title is given. The result is null if
        // webCoordinator returns null.
        return coordinatorProvider
                .webCoordinator(urlString = Context.getString2(R.string.payment_split_info_link), title = null)
                ?.mainIntent()
    }

    override fun suggestSplitPaymentInfoWebIntent(): INavigationIntent? {
        // This works the same way as the split-payment info page but reads a different string
        // resource for the URL.
        return coordinatorProvider
                .webCoordinator(urlString = Context.getString2(R.string.payment_suggest_split_payment_info_url), title = null)
                ?.mainIntent()
    }

}
