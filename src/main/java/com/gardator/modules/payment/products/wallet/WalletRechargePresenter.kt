/*
 * Drives a wallet top-up screen. On attach it loads the wallet (unless one was passed in) and its
 * promotions together, then renders the amount input, a promotion list and a summary of what the
 * chosen promotion grants. Changing the amount auto-picks the promotion worth most, while picking
 * a promotion rewrites the amount to fit it. startRecharge hands the wallet, price and selected
 * promotion to the payment intent provider, whose completion callback closes this screen.
 */
package com.gardator.modules.payment.products.wallet

import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.scaleBy
import com.dalsatia.model.payment.Wallet
import com.dalsatia.model.payment.WalletPromotion
import com.dalsatia.model.payment.countPromotionApplications
import com.dalsatia.service.IWalletService
import com.gardator.foundation.extension.isInFuture
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.payment.R
import com.gardator.modules.payment.coordinator.PaymentIntentProvider
import com.gardator.modules.payment.event.PaymentEvent
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.formatDate
import com.synedor.utils.Context
import java.math.BigDecimal

/**
 * A null wallet is fetched by walletId on attach; onComplete and onCancel, when given, run after
 * the screen is dismissed.
 */
internal class WalletRechargePresenter(
    private val walletId: Id,
    private var wallet: Wallet?,
    private val internalIntentProvider: PaymentIntentProvider.Internal,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val walletService: IWalletService,
    private val appEventManager: IAppEventManager,
    private val onComplete: (() -> Unit)?,
    private val onCancel: (() -> Unit)?,
) : Presenter<IWalletRechargeView>() {

    private var rechargeAmount: BigDecimal = BigDecimal.ZERO
    /**
     * Stays null until fetched, and also after a failed fetch, in which case the list renders
     * empty.
     */
    private var promotions: List<WalletPromotion>? = null
    private var selectedPromotion: WalletPromotion? = null

    override fun onViewAttached() {
        super.onViewAttached()
        loadInitialData()
    }

    // MARK: - Public methods

    fun setRechargeAmount(amount: BigDecimal) {
        // Re-selecting on every amount change replaces any promotion the user picked by hand.
        rechargeAmount = amount
        selectBestPromotion()
        updateView()
    }

    fun cancelRecharge() {
        view?.let {
            navigationManager.dismiss(it, true)
        }
        onCancel?.invoke()
    }

    fun startRecharge(amount: BigDecimal) {
        // Does nothing while the wallet is not loaded, since the price needs its currency.
        val wallet = wallet ?: return
        val price = Price(amount, wallet.balance.currency)
        // On success the screen is dismissed first, then the caller is notified, a success message
        // is shown and a payment event is posted.
        val intent = internalIntentProvider.openWalletPromotionPayment(wallet, price, selectedPromotion) {
            view?.let {
                navigationManager.dismiss(it, true)
            }
            onComplete?.invoke()
            messageBarManager.showSuccess(Context.getString2(R.string.z2), Context.getString2(R.string.y2))
            appEventManager.post(PaymentEvent.walletRechargePayWithWallet)
        }
        navigationManager.show(intent)
    }

    fun selectPromotion(item: WalletPromotionItem) {
        // Items that do not wrap a WalletPromotion, and taps on the already selected one, are
        // ignored.
        val promotion = item.data as? WalletPromotion ?: return
        if (promotion == selectedPromotion) return
        // The amount snaps to the promotion's minAmount, else its eachAmount, else stays as it is;
        // e.g. minAmount null and eachAmount 20 gives 20.
        rechargeAmount = promotion.minAmount?.amount ?: promotion.eachAmount?.amount ?: rechargeAmount
        // toInt drops decimals, so 12.50 is displayed as "12" while rechargeAmount keeps 12.50.
        view?.setAmount(rechargeAmount.toInt().toString())
        selectedPromotion = promotion
        updateView()
    }

    fun updateView() {
        updateRechargeSummary()
        val promotionItems = promotions?.map { promotion ->
            createPromotionItem(promotion)
        } ?: emptyList()
        view?.showPromotions(promotionItems)
    }

    // MARK: - Private methods

    private fun loadInitialData() {
        view?.setProgressHidden(true)
        // Both loads start together, and the view is rendered once in always, so wallet input and
        // promotions are drawn from the combined result.
        whenAll(loadWallet(), loadPromotions()).always {
            updateView()
            view?.setProgressHidden(false)
        }
    }

    private fun loadWallet(): Promise<*> {
        // A wallet given to the constructor skips the fetch and is wrapped in a Promise so whenAll
        // can still combine it.
        wallet?.let {
            showWalletInput(it)
            return Promise(it)
        }

        // If the fetch fails, the screen is dismissed and the error reported, since nothing can be
        // recharged without a wallet.
        return walletService.fetchWallet(walletId).onFulfilled {
            wallet = it
            showWalletInput(it)
        }.fail2 { error ->
            view?.let {
                navigationManager.dismiss(it, true)
            }
            messageBarManager.reportError(error)
        }
    }

    private fun loadPromotions(): Promise<*> {
        return walletService.fetchWalletPromotions(walletId).onFulfilled {
            promotions = it
        }.fail2(messageBarManager::reportError)
    }

    private fun selectBestPromotion() {
        val wallet = wallet ?: return
        val price = Price(rechargeAmount, wallet.balance.currency)
        // Keeps only promotions that apply at least once at this price, then picks the one whose
        // totalValue scaled by its application count is largest; maxByOrNull keeps the first on
        // ties and gives null when none applies.
        selectedPromotion = promotions
            ?.filter { it.countPromotionApplications(price) > 0 }
            ?.maxByOrNull { promo ->
                promo.totalValue.scaleBy(promo.countPromotionApplications(price))
            }
        val promotion = selectedPromotion
        if (promotion != null && promotion.countPromotionApplications(price) <= 0) {
            selectedPromotion = null
        }
    }

    private fun createPromotionItem(promotion: WalletPromotion): WalletPromotionItem {
        return WalletPromotionItem(
            data = promotion,
            iconText = promotion.totalValue.formatCurrency(),
            name = promotion.name,
            description = formatPromotionDate(promotion).orEmpty(),
            selected = selectedPromotion == promotion,
            enabled = true,
        )
    }

    private fun formatPromotionDate(promotion: WalletPromotion): String? {
        val expirationDate = promotion.expirationDate
        // Only a future expiration date is shown; a past or missing one gives null, which the item
        // renders as an empty description.
        if (expirationDate != null && expirationDate.isInFuture()) {
            val formattedDate = expirationDate.formatDate("dd/MM/yyyy")
            return Context.getFormattedString(R.string.v2, formattedDate)
        }
        return null
    }

    private fun updateRechargeSummary() {
        val promotion = selectedPromotion
        val wallet = wallet
        if (promotion != null && wallet != null) {
            val price = Price(rechargeAmount, wallet.balance.currency)
            // One line per offer, where quantity is the offer amount times how often the promotion
            // applies, e.g. amount 2 applied 3 times gives 6; offers with neither amount give an
            // empty line.
            val lines = promotion.offers.joinToString("\n") { offer ->
                val quantity = offer.amount * promotion.countPromotionApplications(price)
                val campaignDiscountAmount = offer.campaignDiscountAmount
                val walletRechargeAmount = offer.walletRechargeAmount
                when {
                    campaignDiscountAmount != null -> {
                        val formattedPrice = campaignDiscountAmount.formatCurrency()
                        Context.getFormattedString(R.string.x2, quantity.toString(), formattedPrice)
                    }
                    walletRechargeAmount != null -> {
                        val formattedRechargeAmount = walletRechargeAmount.formatCurrency()
                        Context.getFormattedString(R.string.w2, quantity.toString(), formattedRechargeAmount)
                    }
                    else -> ""
                }
            }
            view?.showDescription(lines)
        } else {
            // Cleared when no promotion is selected or the wallet is not yet loaded.
            view?.showDescription("")
        }
    }

    private fun showWalletInput(wallet: Wallet) {
        // Customizable wallets get a free-entry input bounded by minChargeAmount with a matching
        // error text; other wallets get a fixed input showing only the balance currency.
        if (wallet.customizableRechargeAmount) {
            val minChargeAmount = wallet.minChargeAmount

            val errorString = Context.getFormattedString(R.string.t2, minChargeAmount.formatCurrency())
            view?.setInput(
                WalletRechargeViewInput.customizable(
                    minAmount = minChargeAmount.amount.toDouble(),
                    currency = minChargeAmount.currencySymbol,
                    errorDescription = errorString,
                )
            )
        } else {
            view?.setInput(
                WalletRechargeViewInput.fixed(
                    currency = wallet.balance.currencySymbol,
                )
            )
        }

    }
}
