/*
 * Shows the user's saved credit cards and wallets by loading them from the payment, wallet and
 * tenant services and passing mapped list items to the view. Cards, wallets and tenants are cached
 * in fields that each load replaces or extends, and each update method re-reads them. On
 * presentation the cached lists are drawn first, then updateViewState starts the card and wallet
 * loads together, with the tenant lookup chained after wallets. Removing a card asks for
 * confirmation and then reloads the cards, while tapping a wallet opens its detail screen.
 */
package com.gardator.modules.payment.presenter

import com.dalsatia.model.payment.CreditCard
import com.dalsatia.model.payment.Wallet
import com.dalsatia.model.payment.WalletType
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.IPaymentService
import com.dalsatia.service.ITenantService
import com.dalsatia.service.IWalletService
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.payment.coordinator.IPaymentCoordinator
import com.gardator.modules.payment.extensions.icon
import com.gardator.modules.payment.R
import com.gardator.modules.payment.view.IUserPaymentMethodsView
import com.gardator.modules.payment.view.UserPaymentMethodItem
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

internal class UserPaymentMethodsPresenter(
    private val coordinator: IPaymentCoordinator,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val paymentService: IPaymentService,
    private val tenantService: ITenantService,
    private val walletService: IWalletService
) : Presenter<IUserPaymentMethodsView>() {

    /**
     * These caches start empty, so the first draw in viewPresented passes empty lists to the view.
     */
    private var creditCards = listOf<CreditCard>()
    private var wallets = listOf<Wallet>()
    private var tenants = listOf<Tenant>()

    override fun viewPresented() {
        super.viewPresented()
        updateWallets()
        updateCards()
        updateViewState()
    }

    private fun loadWallets() = walletService.fetchWallets().onFulfilled {
        wallets = it
        updateWallets()
    }

    fun updateViewState() {
        // The spinner shows only when nothing is cached. On a refresh with cards already loaded,
        // the existing content stays visible.
        view?.setLoading(creditCards.isEmpty() && wallets.isEmpty())
        whenAll(
            loadCreditCards(),
            loadWallets().flatMap { loadTenants() }
        ).fail { error -> messageBarManager.reportError(error) }
            .always {
                // This runs after both success and failure, so a failed load still clears the
                // spinner.
                view?.setLoading(false)
            }
    }

    private fun loadCreditCards() = paymentService.fetchCreditCards().onFulfilled {
        creditCards = it
        updateCards()
    }

    /**
     * Only tenant ids not already cached are requested. For example, with wallets for tenants A
     * and B and A already cached, only B is searched. If none are missing, it resolves at once
     * with the cached list.
     */
    private fun loadTenants() =
        wallets.mapNotNullCatching { it.tenantId }
            .filter { tenantId -> tenants.none { it.id == tenantId } }
            .let { tenantIds ->
                if (tenantIds.isEmpty()) {
                    Promise(tenants)
                } else {
                    tenantService.search(tenantIds).then {
                        // The new tenants are appended, so the cache grows across reloads. The
                        // redraw then fills in tenant names that were blank on earlier draws.
                        tenants += it
                        updateWallets()
                    }
                }
            }

    private fun updateCards() {
        val items = creditCards.map { mapCreditCardToItem(it) }
        view?.setCreditCards(items)
    }

    private fun updateWallets() {
        // Wallets without a tenant go in the first group and wallets with a tenant go in the
        // second.
        val gardatorWallets = wallets.filter { it.tenantId == null }.map { mapWalletToItem(it) }
        val otherWallets = wallets.filter { it.tenantId != null }.map { mapWalletToItem(it) }
        view?.setWallets(gardatorWallets, otherWallets)
    }

    private fun mapWalletToItem(wallet: Wallet): UserPaymentMethodItem {
        return UserPaymentMethodItem(
            wallet,
            wallet.name ?: Context.getString2(R.string.payment_methods_wallet_name),
            if (wallet.type == WalletType.gardator) {
                R.drawable.wallet_gardator_24
            } else {
                R.drawable.wallet_24
            },
            Context.getString2(
                R.string.payment_methods_wallet_description,
                wallet.balance.formatCurrency()
            ),
            true,
            R.drawable.ic_asset_arrow_right,
            tenants.firstOrNull { it.id == wallet.tenantId }?.name ?: ""
        )
    }

    private fun mapCreditCardToItem(creditCard: CreditCard): UserPaymentMethodItem {
        return UserPaymentMethodItem(
            creditCard,
            creditCard.type.description,
            creditCard.type.icon(),
            creditCard.maskedCardNumber,
            creditCard.validated && !creditCard.expired,
            R.drawable.ico_delete_assets,
            null
        )
    }

    fun removeCreditCard(data: Any) {
        val dialogIntent = DialogIntent()
            .cancelable(true)
            .title(Context.getString2(R.string.payment_methods_remove_credit_card_confirmation_title))
            .message(Context.getString2(R.string.payment_methods_remove_credit_card_confirmation_message))
            .negativeAction(Context.getString2(R.string.payment_methods_remove_credit_card_remove_button)) {
                // The cast is checked here, so data that is not a CreditCard makes the action do
                // nothing.
                val card = data as? CreditCard ?: return@negativeAction

                view?.setLoading(true)
                // After deletion the list is refetched rather than edited locally. Errors from
                // either the delete or the reload go to the message bar.
                paymentService.deleteCreditCard(card.cardId)
                    .thenPromise { loadCreditCards() }
                    .always { view?.setLoading(false) }
                    .catchError { error -> messageBarManager.showError(error) }
            }
            .neutralAction(Context.getString2(R.string.cancel))
        navigationManager.show(dialogIntent, DialogAnimation.standard)
    }

    fun openWalletDetail(data: Any) {
        // Data that is not a Wallet is ignored.
        val wallet = data as? Wallet ?: return
        navigationManager.show(coordinator.walletDetailIntent(wallet), NavigationAnimation.push)
    }
}
