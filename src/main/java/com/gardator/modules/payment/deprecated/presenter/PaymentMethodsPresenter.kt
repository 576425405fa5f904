/*
 * Shows the user's saved credit cards and wallets, with wallets split into personal ones (no
 * tenant) and business ones (with a tenant), and lets the user remove a card or open a wallet.
 * When presented, it first draws whatever lists it already holds and then starts a refresh. Cards
 * and wallets are requested together, and tenants are requested only after the wallets arrive,
 * because the tenant ids come from the wallets. Each load stores its result in a field and redraws
 * its own list, so these fields are the shared state the view is rebuilt from.
 */
package com.gardator.modules.payment.deprecated.presenter

import com.dalsatia.model.CreditCard
import com.dalsatia.model.Tenant
import com.dalsatia.model.Wallet
import com.dalsatia.model.WalletType
import com.dalsatia.service.IPaymentService
import com.dalsatia.service.ITenantService
import com.dalsatia.service.IWalletService
import com.gardator.R
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.payment.deprecated.general.coordinator.IPaymentGeneralCoordinator
import com.gardator.modules.payment.deprecated.general.model.PaymentMethodItem
import com.gardator.modules.payment.deprecated.view.IPaymentMethodsView
import com.gardator.modules.payment.extensions.icon
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

class PaymentMethodsPresenter(
    private val coordinator: IPaymentGeneralCoordinator,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val paymentService: IPaymentService,
    private val tenantService: ITenantService,
    private val walletService: IWalletService
) : Presenter<IPaymentMethodsView>() {

    // Properties

    private var wallets = listOf<Wallet>()
    private var creditCards = listOf<CreditCard>()
    /**
     * Fetched tenants are added to this list and never replaced, so a tenant already held is not
     * requested again.
     */
    private var tenants = listOf<Tenant>()

    // Lifecycle

    override fun viewPresented() {
        super.viewPresented()
        // Cached lists are drawn before any fetch starts, so a view that is shown again does not
        // sit empty while the refresh runs.
        this.updateWallets()
        this.updateCards()
        this.updateViewState()
    }

    fun updateViewState() {
        // The spinner appears only when both lists are empty. If cards are cached but there are no
        // wallets, no spinner is shown and the cards stay visible during the refresh.
        val showLoading = creditCards.isNullOrEmpty() && wallets.isNullOrEmpty()
        view?.setLoading(showLoading)

        // Any failure in the three loads shows one error message, and the spinner is hidden
        // whether the loads succeed or fail.
        whenAll(this.loadCreditCards(), this.loadWallets().thenPromise { this.loadTenants() })
            .catchError(messageBarManager::showError)
            .always { view?.setLoading(false) }
    }

    // Public methods

    fun removeCreditCard(data: Any) {
        val intent = DialogIntent()
            .cancelable(true)
            .title(Context.getString2(R.string.payment_methods_remove_credit_card_confirmation_title))
            .message(Context.getString2(R.string.payment_methods_remove_credit_card_confirmation_message))
            .negativeAction(Context.getString2(R.string.payment_methods_remove_credit_card_remove_button)) {

                // A tap on the remove action does nothing if the row's data is not a credit card.
                val creditCard = data as? CreditCard ?: return@negativeAction
                view?.setLoading(true)
                // After the delete succeeds, the card list is fetched again from the service
                // instead of the card being removed locally.
                paymentService.deleteCreditCard(creditCard.cardId)
                    .thenPromise { this.loadCreditCards() }
                    .always { view?.setLoading(false) }
                    .catchError(messageBarManager::showError)
            }
            .neutralAction(Context.getString2(com.gardator.modules.payment.R.string.cancel))

        navigationManager.show(intent, DialogAnimation.standard)
    }

    fun openWalletDetail(data: Any) {
        val wallet = data as? Wallet ?: return
        // If the coordinator returns no intent, nothing is shown.
        coordinator.walletDetailIntent(wallet)?.let { intent ->
            navigationManager.show(intent, NavigationAnimation.push)
        }
    }

    // Private methods

    internal fun loadCreditCards(): Promise<List<CreditCard>> {
        // The fetched list is stored and the card rows are redrawn inside the promise, so callers
        // only wait on it.
        return this.paymentService.fetchCreditCards().then { fetchedCreditCards ->
            this.creditCards = fetchedCreditCards
            this.updateCards()
        }
    }

    private fun loadWallets(): Promise<List<Wallet>> {
        return this.walletService.fetchWallets().then { fetchedWallets ->
            this.wallets = fetchedWallets
            this.updateWallets()
        }
    }

    private fun loadTenants(): Promise<List<Tenant>> {

        // This keeps only the tenant ids not yet loaded. For example, if wallets reference tenants
        // A and B and A is already cached, only B is searched.
        val ids = wallets.mapNotNullCatching { it.tenantId }.filterNot { id ->
            tenants.any { it.id == id }
        }

        if (ids.isEmpty()) {
            // When every id is already loaded, this resolves at once with the cached tenants and
            // makes no request.
            return Promise(tenants)
        }

        return this.tenantService.search(ids).then { fetchedTenants ->
            this.tenants = this.tenants + fetchedTenants
            // Wallets are redrawn so the business wallet rows pick up their tenants' names.
            this.updateWallets()
        }
    }

    private fun updateCards(){
        val list = creditCards.map(::mapCreditCardToItem)
        view?.setCreditCards(list)
    }

    private fun updateWallets() {
        // A null tenantId marks a personal wallet. Every other wallet is listed as business.
        val personalWallets = wallets.filter { it.tenantId == null }.map(::mapWalletToItem)
        val businessWallets = wallets.filterNot { it.tenantId == null }.map(::mapWalletToItem)
        view?.setWallets(personalWallets, businessWallets)
    }

    /**
     * The fifth argument is true only for a card that is both unexpired and validated.
     */
    private fun mapCreditCardToItem(creditCard: CreditCard): PaymentMethodItem {
        return PaymentMethodItem(
            creditCard,
            creditCard.type.description,
            creditCard.type.icon(),
            creditCard.maskedCardNumber,
            !creditCard.expired && creditCard.validated,
            R.drawable.ico_delete_assets,
            null
        )
    }

    /**
     * The legend is empty until the wallet's tenant is loaded, and it fills in when loadTenants
     * redraws the wallets. A wallet with no name falls back to a generic string.
     */
    private fun mapWalletToItem(wallet: Wallet): PaymentMethodItem {
        return PaymentMethodItem(
            model = wallet,
            title = wallet.name ?: Context.getString2(R.string.payment_methods_wallet_name),
            imageResource = when (wallet.type) {
                WalletType.gardator -> R.drawable.ic_asset_payment_wallet_gardator
                else -> R.drawable.ic_asset_payment_wallet
            },
            description = Context.getString2(
                R.string.payment_methods_wallet_description,
                wallet.balance.formattedDescription()
            ),
            showAction = true,
            imageAction = R.drawable.ic_asset_arrow_right,
            legend = tenants.firstOrNull { it.id == wallet.tenantId }?.name.orEmpty()
        )
    }
}
