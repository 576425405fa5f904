/*
 * Drives a wallet top-up screen. When the view attaches, it loads the wallet and its promotions,
 * waits for both, then shows the promotion list and text saying what the chosen promotion grants.
 * Typing an amount picks the best applicable promotion again. Picking a promotion by hand sets the
 * amount to that promotion's threshold. Paying passes the wallet, price and selected promotion to
 * the coordinator and presents the screen it returns; that screen's completion callback closes
 * this one, runs onComplete, shows a success message and posts a payment event.
 */
package com.gardator.modules.wallet.presenter

import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.payment.Wallet
import com.dalsatia.model.payment.WalletPromotion
import com.dalsatia.model.payment.countPromotionApplications
import com.dalsatia.model.generic.scaleBy
import com.dalsatia.service.IWalletService
import com.gardator.R
import com.gardator.foundation.extension.isInFuture
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.payment.event.PaymentEvent
import com.gardator.modules.wallet.coordinator.IWalletCoordinator
import com.gardator.modules.wallet.model.WalletPromotionItem
import com.gardator.modules.wallet.view.IWalletRechargeView
import com.gardator.modules.wallet.view.WalletRechargeViewInput
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.formatDate
import com.synedor.utils.Context

import java.math.BigDecimal

class WalletRechargePresenter(
    val walletId: Id,
    var wallet: Wallet?,
    val coordinator: IWalletCoordinator,
    val messageBarManager: IMessageBarManager,
    val navigationManager: INavigationManager,
    val walletService: IWalletService,
    val appEventManager: IAppEventManager,
    val onComplete: (() -> Unit)?,
    val onCancel: (() -> Unit)?
) : Presenter<IWalletRechargeView>() {

    /**
     * Null until the promotions fetch succeeds; updateView shows null as an empty list.
     */
    var promotions: List<WalletPromotion>? = null
    var selectedPromotion: WalletPromotion? = null
    /**
     * Amount in currency units; it decides which promotions apply and how many times each one
     * applies.
     */
    var rechargeAmount = BigDecimal.ZERO

    override fun onViewAttached() {
        super.onViewAttached()
        load()
    }

    fun dismiss() {
        // Closes the view only if one is attached, but onCancel runs either way.
        view?.let { navigationManager.dismiss(it, true) }
        onCancel?.invoke()
    }

    fun selectPromotion(item: WalletPromotionItem) {
        // Items whose data is not a WalletPromotion are ignored, and picking the promotion that is
        // already selected does nothing.
        val promotion = item.data as? WalletPromotion ?: return
        if (promotion == selectedPromotion) return

        // Sets the amount to minAmount, else eachAmount, else keeps the current amount; with
        // minAmount 20 a typed 35 becomes 20. toInt drops any fraction only in the displayed text.
        rechargeAmount = promotion.minAmount?.amount ?: promotion.eachAmount?.amount ?: rechargeAmount
        view?.setRecharge(rechargeAmount.toInt().toString())
        selectedPromotion = promotion
        updateView()
    }

    fun updateView() {
        updatePromotionDescription()
        // The description is refreshed before the list, and each item's selected flag is set by
        // comparing it with selectedPromotion.
        view?.setPromotions(promotions?.map { mapToPromotionItem(it) }.orEmpty())
    }

    fun updatePromotionDescription() {
        val selectedPromotion = selectedPromotion
        val wallet = wallet
        if (selectedPromotion != null && wallet != null) {
            val price = Price(rechargeAmount, wallet.balance.currency)
            val descriptions = selectedPromotion.offers.map {
                // Offer amount times the number of applications; an offer of 2 applying 3 times
                // shows 6.
                val timesAplicable = it.amount * selectedPromotion.countPromotionApplications(price)
                val campaignDiscountAmount = it.campaignDiscountAmount
                val walletRechargeAmount = it.walletRechargeAmount

                // A voucher discount wins over a recharge amount; an offer with neither still adds
                // an empty line to the joined text.
                when {
                    campaignDiscountAmount != null ->
                        Context.getFormattedString(
                            R.string.wallet_recharge_promotions_voucher_description,
                            timesAplicable.toString(),
                            campaignDiscountAmount.formatCurrency()
                        )

                    walletRechargeAmount != null ->
                        Context.getFormattedString(
                            R.string.wallet_recharge_promotions_recharge_description,
                            timesAplicable.toString(),
                            walletRechargeAmount.formatCurrency()
                        )

                    else -> ""
                }
            }

            view?.setPromotionDescription(descriptions.joinToString("\n"))
        } else {
            // Clears the text while no promotion is selected or the wallet has not loaded yet.
            view?.setPromotionDescription("")
        }
    }

    fun updateWalletDescription(wallet: Wallet) {
        // Customizable wallets get the minimum charge as their numeric lower bound, plus a
        // formatted hint and error text; other wallets get a fixed input showing the formatted
        // balance.
        if (wallet.customizableRechargeAmount) {
            val min = wallet.minChargeAmount
            view?.setRechargeInput(
                WalletRechargeViewInput.customizable(
                    min.amount.toDouble(),
                    min.formatCurrency(),
                    Context.getFormattedString(
                        R.string.wallet_recharge_amount_error,
                        min.formatCurrency()
                    )
                )
            )
        } else {
            view?.setRechargeInput(
                WalletRechargeViewInput.fixed(wallet.balance.formatCurrency())
            )
        }
    }

    fun pay(amount: BigDecimal) {
        // Pay does nothing before the wallet has loaded; the price takes the currency of the
        // wallet balance.
        val wallet = wallet ?: return
        val price = Price(amount, wallet.balance.currency)
        (
                coordinator.payWalletRecharge(wallet, price, selectedPromotion) {
                    view?.let { navigationManager.dismiss(it, true) }
                    onComplete?.invoke()
                    messageBarManager.showSuccess(
                        Context.getString2(R.string.wallet_recharge_success_title),
                        Context.getString2(R.string.wallet_recharge_success_message)
                    )

                    appEventManager.post(PaymentEvent.walletRechargePayWithWallet)
                } ?: return
                )
            .also {
                navigationManager.show(it, animation = NavigationAnimation.present)
            }
    }

    fun amountChange(amount: BigDecimal) {
        // The amount is stored first so the checks below see it; any promotion picked by hand is
        // replaced by the best applicable one.
        this.rechargeAmount = amount
        checkSelectedPromotion()
        updateView()
    }

    // Selects the applicable promotion giving the highest total value for the current amount
    private fun checkSelectedPromotion() {
        val wallet = wallet ?: return
        val price = Price(this.rechargeAmount, wallet.balance.currency)
        // Sorted ascending by total value times applications, so the last item is the best; a
        // promotion worth 5 that applies twice (10) beats one worth 8 that applies once.
        val availablePromotions = promotions?.filter { it.countPromotionApplications(price) > 0 }?.sortedBy {
            it.totalValue.scaleBy(it.countPromotionApplications(price))
        }
        selectedPromotion = availablePromotions?.lastOrNull()

        if (selectedPromotion?.countPromotionApplications(price) ?: 0 <= 0) {
            selectedPromotion = null
        }
    }

    private fun load() {
        view?.setPromotionLoading(true)

        // always runs whether the combined promise succeeds or fails, so the loading indicator is
        // also cleared on errors.
        whenAll(loadWallet(), loadPromotions()).always {
            updateView()
            view?.setPromotionLoading(false)
        }
    }

    private fun loadWallet() = (
            wallet?.let {
                updateWalletDescription(it)
                Promise(it)
            }
                ?: walletService.fetchWallet(walletId).onFulfilled {
                    wallet = it
                    updateWalletDescription(it)
                }.fail {
                    // A failed wallet fetch closes the screen, whereas a failed promotions fetch
                    // is only reported.
                    view?.let { view -> navigationManager.dismiss(view, true) }
                    messageBarManager.reportError(it)
                }
            )

    private fun loadPromotions() =
        walletService.fetchWalletPromotions(walletId)
            .onFulfilled { promotions = it }
            .fail(messageBarManager::reportError)

    private fun mapToPromotionItem(promotion: WalletPromotion) =
        WalletPromotionItem(
            data = promotion,
            iconText = promotion.totalValue.formatCurrency(),
            name = promotion.name,
            description = warningMessage(promotion).orEmpty(),
            selected = selectedPromotion == promotion,
            enabled = true
        )

    private fun warningMessage(promotion: WalletPromotion): String? {
        // Only an expiry date in the future gives "available until" text, formatted dd/MM/yyyy; a
        // missing or past date gives null.
        val date = promotion.expirationDate ?: return null
        if (date.isInFuture()) {
            return Context.getFormattedString(
                R.string.wallet_recharge_promotion_available_until,
                date.formatDate("dd/MM/yyyy")
            )
        }

        return null
    }
}
