/*
 * Builds wallet screens by pairing a presenter with a new fragment in a PresenterNavigationIntent,
 * taking managers and services from the injected providers. Payment and match navigation are
 * handed to coordinators from the coordinator provider, and when those are missing or of the wrong
 * type the method returns null instead of an intent.
 */
package com.gardator.modules.wallet.coordinator

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.generic.Price
import com.dalsatia.model.payment.Wallet
import com.dalsatia.model.payment.WalletPromotion
import com.dalsatia.service.IServiceProvider
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.general.manager.IManagerProvider
import com.gardator.modules.payment.coordinator.PaymentIntentProvider
import com.gardator.modules.wallet.presenter.WalletDetailPresenter
import com.gardator.modules.wallet.presenter.WalletRechargePresenter
import com.gardator.modules.wallet.view.WalletDetailFragment
import com.gardator.modules.wallet.view.WalletRechargeFragment
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class WalletCoordinator(
        val coordinatorProvider: ICoordinatorProvider,
        val managerProvider: IManagerProvider,
        val serviceProvider: IServiceProvider
): IWalletCoordinator {

    override fun walletDetail(wallet: Wallet): INavigationIntent {
        // The presenter gets this coordinator plus the tab bar manager; the cast to
        // INavigationManager throws ClassCastException if that manager does not implement it.
        val presenter = WalletDetailPresenter(
                wallet,
                this,
                managerProvider.messageBarManager,
                managerProvider.tabBarNavigationManager as INavigationManager,
                serviceProvider.tenantServiceCache,
                serviceProvider.walletService
        )
        // Each call creates a new fragment, so no view is shared between intents.
        val view = WalletDetailFragment()
        return PresenterNavigationIntent(presenter, view)
    }

    override fun walletRecharge(walletId: Id, wallet: Wallet?, onComplete: (() -> Unit)?, onCancel: (() -> Unit)?): INavigationIntent {
        // walletId is required while wallet may be null; both, with the optional completion and
        // cancel callbacks, are passed to the presenter unchanged.
        val presenter = WalletRechargePresenter(
                walletId,
                wallet,
                this,
                managerProvider.messageBarManager,
                managerProvider.tabBarNavigationManager as INavigationManager,
                serviceProvider.walletService,
                managerProvider.appEventManager,
                onComplete,
                onCancel
        )
        val view = WalletRechargeFragment()
        return PresenterNavigationIntent(presenter, view)
    }

    override fun payWalletRecharge(wallet: Wallet, price: Price, promotion: WalletPromotion?, onComplete: (() -> Unit)?): INavigationIntent? {
        // The safe cast yields null both when no payment coordinator exists and when it is not a
        // PaymentIntentProvider.Internal, so either case returns null.
        val paymentCoordinator = coordinatorProvider.paymentCoordinator as? PaymentIntentProvider.Internal ?: return null
        return paymentCoordinator.openWalletPromotionPayment(wallet, price, promotion, onComplete)
    }

    override fun matchDetailIntent(matchId: MatchId): INavigationIntent? {
        // With no match coordinator the method returns null; otherwise it requests match detail
        // from the id alone, passing null for the three other arguments.
        val matchCoordinator = coordinatorProvider.matchCoordinator ?: return null
        return matchCoordinator.matchDetail(matchId, null, null, null)
    }
}
