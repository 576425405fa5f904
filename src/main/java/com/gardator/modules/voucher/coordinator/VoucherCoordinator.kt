/*
 * Builds the voucher module's screens and deep link handler from shared managers and services. The
 * list, invite-friends and code-redemption intents each construct a new presenter and fragment on
 * every call and wrap them in a PresenterNavigationIntent. Offer purchase and wallet top-up are
 * handed to the offer and payment coordinators, which are looked up at call time. Every presenter
 * and the handler use the tab bar navigation manager.
 */
package com.gardator.modules.voucher.coordinator

import com.dalsatia.model.payment.OfferPurchase
import com.dalsatia.model.payment.CodeRedemption
import com.dalsatia.model.payment.Wallet
import com.dalsatia.service.IServiceProvider
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.general.manager.IManagerProvider
import com.gardator.modules.voucher.handler.VoucherDeepLinkHandler
import com.gardator.modules.voucher.presenter.CodeRedemptionPresenter
import com.gardator.modules.voucher.presenter.VoucherInviteFriendsPresenter
import com.gardator.modules.voucher.presenter.VoucherListPresenter
import com.gardator.modules.voucher.view.CodeRedemptionFragment
import com.gardator.modules.voucher.view.VoucherInviteFriendsFragment
import com.gardator.modules.voucher.view.VoucherListFragment
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

/**
 * The three providers are read on every call rather than cached, so each new screen picks up
 * whatever they hold at that moment.
 */
internal class VoucherCoordinator(
    private val coordinatorProvider: ICoordinatorProvider,
    private val managerProvider: IManagerProvider,
    private val serviceProvider: IServiceProvider
) : IVoucherCoordinator {

    /**
     * The list presenter gets this coordinator, while the other presenters built here do not
     * receive it.
     */
    override fun voucherListIntent(): INavigationIntent {
        val presenter = VoucherListPresenter(
            coordinator = this,
            messageBarManager = managerProvider.messageBarManager,
            navigationManager = managerProvider.tabBarNavigationManager,
            offerService = serviceProvider.offerService,
            voucherService = serviceProvider.voucherService
        )
        // The navigation id labels this screen for the navigation manager; the code-redemption
        // intent below is built without one.
        return PresenterNavigationIntent(
            presenter = presenter,
            fragment = VoucherListFragment(),
            navigationId = "voucher-list"
        )
    }

    /**
     * Returns null when the provider has no offer coordinator, so callers must handle a missing
     * screen.
     */
    override fun offerPurchaseIntent(offerPurchase: OfferPurchase): INavigationIntent? {
        return coordinatorProvider.offerCoordinator?.offerPurchaseDetail(offerPurchase)
    }

    /**
     * Like offerPurchaseIntent, this is null whenever the payment coordinator is absent.
     */
    override fun walletIntent(wallet: Wallet): INavigationIntent? {
        return coordinatorProvider.paymentCoordinator?.openWalletTopUp(wallet = wallet)
    }

    override fun inviteFriendsIntent(): INavigationIntent {
        val presenter = VoucherInviteFriendsPresenter(
            messageBarManager = managerProvider.messageBarManager,
            navigationManager = managerProvider.tabBarNavigationManager,
            shareManager = managerProvider.appShareManager,
            userService = serviceProvider.userServiceCache,
            voucherService = serviceProvider.voucherService
        )
        return PresenterNavigationIntent(
            presenter = presenter,
            fragment = VoucherInviteFriendsFragment(),
            navigationId = "voucher-invite-friends"
        )
    }

    /**
     * Each call creates a new handler and passes it this coordinator, so a deep link can open the
     * intents defined here.
     */
    override fun getHandler(): IDeepLinkHandler = VoucherDeepLinkHandler(
        voucherCoordinator = this,
        messageBarManager = managerProvider.messageBarManager,
        navigationManager = managerProvider.tabBarNavigationManager,
        codeService = serviceProvider.codeService,
        walletService = serviceProvider.walletService
    )

    /**
     * The callback is handed to the presenter unchanged, including when it is null.
     */
    override fun codeRedemptionIntent(callback: ((CodeRedemption) -> Unit)?): INavigationIntent {
        val presenter = CodeRedemptionPresenter(
            messageBarManager = managerProvider.messageBarManager,
            navigationManager = managerProvider.tabBarNavigationManager,
            codeService = serviceProvider.codeService,
            callback = callback
        )
        return PresenterNavigationIntent(
            presenter = presenter,
            fragment = CodeRedemptionFragment()
        )
    }
}
