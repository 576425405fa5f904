/*
 * Implements the payment coordinator in two ways. For the five payment screens, it builds a
 * presenter from the constructor's manager and service providers, pairs it with a new fragment,
 * and wraps both in a PresenterNavigationIntent. Nothing is cached between calls, so each call
 * yields a fresh presenter and view. The remaining intents are forwarded to other coordinators
 * obtained from coordinatorProvider. The ?. chain makes the result null whenever that coordinator
 * lookup returns null.
 */
package com.gardator.modules.payment.deprecated.general.coordinator

import com.dalsatia.model.CodeRedemption
import com.dalsatia.model.CreditCard
import com.dalsatia.model.Id
import com.dalsatia.model.MatchId
import com.dalsatia.model.Offer
import com.dalsatia.model.Price
import com.dalsatia.model.Tenant
import com.dalsatia.model.Wallet
import com.dalsatia.service.IServiceProvider
import com.gardator.foundation.promise.Promise
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.general.manager.IManagerProvider
import com.gardator.general.remoteconfig.IAppRemoteConfiguration
import com.gardator.modules.payment.deprecated.general.interactor.PaymentSelectorInteractor
import com.gardator.modules.payment.deprecated.general.model.PaymentContactInfoType
import com.gardator.modules.payment.deprecated.general.presenter.PaymentContactInfoPresenter
import com.gardator.modules.payment.deprecated.general.presenter.PaymentSelectorPresenter
import com.gardator.modules.payment.deprecated.general.presenter.PaymentSplitPayPresenter
import com.gardator.modules.payment.deprecated.general.view.PaymentContactInfoFragment
import com.gardator.modules.payment.deprecated.general.view.PaymentSelectorFragment
import com.gardator.modules.payment.deprecated.general.view.PaymentSplitPayFragment
import com.gardator.modules.payment.deprecated.presenter.PaymentAddCreditCardPresenter
import com.gardator.modules.payment.deprecated.presenter.PaymentMethodsPresenter
import com.gardator.modules.payment.deprecated.view.PaymentAddCreditCardFragment
import com.gardator.modules.payment.deprecated.view.PaymentMethodsFragment
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.synedor.core.IView

/**
 * Holds only the four providers; each method reads the managers and services it needs from them at
 * call time.
 */
class PaymentGeneralCoordinator(private val coordinatorProvider: ICoordinatorProvider,
                                private val managerProvider: IManagerProvider,
                                private val serviceProvider: IServiceProvider,
                                private val remoteConfiguration: IAppRemoteConfiguration) : IPaymentGeneralCoordinator {


    override fun paymentSelectorIntent(interactor: PaymentSelectorInteractor, infoView: IView?, splitPaymentView: IView?): INavigationIntent {
        // Passing this coordinator in lets the presenter reach every intent declared on the
        // interface. infoView and splitPaymentView are forwarded as given, null included.
        val presenter = PaymentSelectorPresenter(interactor, infoView, splitPaymentView,
                this, managerProvider.appEventManager, managerProvider.messageBarManager, managerProvider.navigationManager,
                serviceProvider.authenticationService, serviceProvider.tenantService, serviceProvider.userService,
                remoteConfiguration
        )
        val view = PaymentSelectorFragment()
        return PresenterNavigationIntent(presenter, view)
    }

    override fun paymentMethodsIntent(): INavigationIntent {
        // Like the selector presenter, this one also receives the coordinator itself, plus the
        // payment, tenant and wallet services.
        val presenter = PaymentMethodsPresenter(this, managerProvider.messageBarManager, managerProvider.navigationManager, serviceProvider.paymentService,
                serviceProvider.tenantService, serviceProvider.walletService)
        val view = PaymentMethodsFragment()
        return PresenterNavigationIntent(presenter, view)
    }

    override fun paymentAddCreditCard(callback: ((CreditCard) -> Unit)?): INavigationIntent {
        // The callback is handed to the presenter unchanged and may be null; this coordinator
        // never invokes it.
        val presenter = PaymentAddCreditCardPresenter(callback, managerProvider.messageBarManager, managerProvider.navigationManager, serviceProvider.paymentService)
        val view = PaymentAddCreditCardFragment()
        return PresenterNavigationIntent(presenter, view)
    }

    override fun paymentContactInfoIntent(type: PaymentContactInfoType, completionPromise: (() -> Promise<Boolean>)?, onCancel: (() -> Unit)?): INavigationIntent {
        // completionPromise and onCancel are forwarded as given, so a null for either reaches the
        // presenter as null.
        val presenter = PaymentContactInfoPresenter(type, serviceProvider.userService, managerProvider.messageBarManager, managerProvider.navigationManager, completionPromise, onCancel)
        val view = PaymentContactInfoFragment()
        return PresenterNavigationIntent(presenter, view)
    }

    override fun paymentSplitPayIntent(price: Price, outgoingMessage: String?): INavigationIntent {
        // Unlike the other screens here, this presenter gets neither the coordinator nor the
        // navigation manager, only the event and outgoing managers.
        val presenter = PaymentSplitPayPresenter(price, outgoingMessage, managerProvider.appEventManager, managerProvider.outgoingManager)
        val view = PaymentSplitPayFragment()
        return PresenterNavigationIntent(presenter, view)
    }

    /**
     * Returns null when walletCoordinator() returns null; otherwise the wallet coordinator builds
     * the intent.
     */
    override fun walletDetailIntent(wallet: Wallet): INavigationIntent? = coordinatorProvider.walletCoordinator()?.walletDetail(wallet)
    override fun rechargeWalletIntent(walletId: Id, wallet: Wallet?, onComplete: (() -> Unit)?, onCancel: (() -> Unit)?): INavigationIntent? = coordinatorProvider.walletCoordinator()?.walletRecharge(walletId, wallet, onComplete, onCancel)

    /**
     * Login goes to the auth coordinator's main intent, and yields null when no auth coordinator
     * is returned.
     */
    override fun loginIntent(): INavigationIntent? = coordinatorProvider.authCoordinator()?.mainIntent()
    /**
     * Always passes null as the second argument of the linked-tenant coordinator's
     * linkAccountIntent.
     */
    override fun linkAccountIntent(tenant: Tenant): INavigationIntent? = coordinatorProvider.linkedTenantCoordinator()?.linkAccountIntent(tenant, null)
    override fun editProfileIntent(): INavigationIntent? = coordinatorProvider.profileCoordinator()?.editProfile()
    /**
     * Uses a named argument, so only callback is set and any other parameters of codeRedeem keep
     * their defaults.
     */
    override fun codeRedeemIntent(callback: ((CodeRedemption?) -> Unit)?): INavigationIntent? = coordinatorProvider.voucherCoordinator()?.codeRedeem(callback = callback)
    /**
     * Offer detail is served by the coordinator returned from paymentCoordinator(), under the name
     * paymentOfferIntent.
     */
    override fun offerDetailIntent(offer: Offer): INavigationIntent? = coordinatorProvider.paymentCoordinator()?.paymentOfferIntent(offer)
    override fun matchDetailIntent(matchId: MatchId): INavigationIntent? = coordinatorProvider.matchCoordinator()?.matchDetailIntent(matchId)
    /**
     * Also looks up paymentCoordinator() anew on each call, as offerDetailIntent does.
     */
    override fun paymentDebtListIntent(): INavigationIntent? = coordinatorProvider.paymentCoordinator()?.paymentDebtListIntent()
    /**
     * Shares the profile coordinator lookup with editProfileIntent, and both yield null when
     * profileCoordinator() returns null.
     */
    override fun privacySettingsIntent(): INavigationIntent? = coordinatorProvider.profileCoordinator()?.privacySettingsIntent()
}
