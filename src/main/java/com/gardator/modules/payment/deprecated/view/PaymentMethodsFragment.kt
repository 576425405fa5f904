/*
 * Renders the presenter's payment method lists into three sections: credit cards, Gardator wallets
 * and merchant wallets. It also shows or hides a loading indicator. Each setter clears its
 * container, builds one row per item through PaymentMethodView.viewFor and appends it, so a second
 * call replaces the rows rather than adding to them. Row callbacks pass user actions back to the
 * presenter: card rows ask for removal and wallet rows open the wallet detail.
 */
package com.gardator.modules.payment.deprecated.view

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import butterknife.BindView
import com.gardator.R
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.payment.deprecated.general.model.PaymentMethodItem
import com.gardator.modules.payment.deprecated.general.view.PaymentMethodView
import com.gardator.modules.payment.deprecated.presenter.PaymentMethodsPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.extensions.setHidden

/**
 * Fragment in charge of showing the current user's payment methods: credit cards and wallets.
 */
class PaymentMethodsFragment : PresenterFragment<PaymentMethodsPresenter>(R.layout.payment_methods_fragment),
    IPaymentMethodsView {

    /**
     * These lateinit views are filled by the BindView binding, and reading any of them before
     * binding runs throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.credit_cards_viewGroup)
    lateinit var creditCardsContainer: ViewGroup

    @BindView(R.id.payment_method_loading)
    lateinit var loadingView: View

    @BindView(R.id.payment_methods_gardator_wallet_container)
    lateinit var gardatorWalletsStackView: LinearLayout

    @BindView(R.id.payment_methods_gardator_wallet_title)
    lateinit var gardatorWalletsTitleView: View

    @BindView(R.id.payment_methods_merchant_wallet_container)
    lateinit var merchantWalletsStackView: LinearLayout

    @BindView(R.id.payment_methods_merchant_wallet_title)
    lateinit var merchantWalletsTitleView: View

    private fun addCreditCard(creditCard: PaymentMethodItem): View? {
        // When the fragment has no context, no row is built for this item and the builder yields
        // null.
        val context = context ?: return null

        return PaymentMethodView.viewFor(creditCard, R.layout.payment_method_view, context)
            ?.apply {
                // The lambda captures this item's data, so each row's remove action targets its
                // own card.
                setRightIconCallback { presenter.removeCreditCard(creditCard.data) }
            }
    }

    private fun createGardatorWalletView(creditCard: PaymentMethodItem): View? {
        val context = context ?: return null

        return PaymentMethodView.viewFor(creditCard, R.layout.payment_method_view, context)
            ?.apply {
                // Gardator wallets reuse the card layout but open the wallet detail on select
                // instead of offering removal.
                setSelectCallback { presenter.openWalletDetail(creditCard.data) }
            }
    }

    private fun createMerchantWalletView(creditCard: PaymentMethodItem): View? {
        val context = context ?: return null

        // Merchant wallets differ from Gardator wallets only in their layout.
        return PaymentMethodView.viewFor(creditCard, R.layout.payment_method_merchant_wallet_view, context)
            ?.apply {
                setSelectCallback { presenter.openWalletDetail(creditCard.data) }
            }
    }

    /**
     * The loading view's visibility is the only stored state, and the getter reads true only for
     * VISIBLE.
     */
    override var isLoading: Boolean
        get() = loadingView.visibility == View.VISIBLE
        set(value) {
            // False maps to GONE rather than INVISIBLE, so the hidden indicator takes no layout
            // space.
            loadingView.visibility = if (value) View.VISIBLE else View.GONE
        }

    override fun setCreditCards(creditCards: List<PaymentMethodItem>) {
        // Clearing first makes each call a full replace, so an empty list leaves no card rows.
        creditCardsContainer.removeAllViews()

        for (cardView in creditCards.mapNotNullCatching(::addCreditCard)) {
            creditCardsContainer.addView(cardView)
        }
    }

    override fun setWallets(gardator: List<PaymentMethodItem>, merchant: List<PaymentMethodItem>) {

        // Gardator Wallet
        gardatorWalletsStackView.removeAllViews()

        for (gardatorWallet in gardator.mapNotNullCatching(::createGardatorWalletView)) {
            gardatorWalletsStackView.addView(gardatorWallet)
        }

        // Visibility follows the input list, not the views that were built: if no item yields a
        // view, the title and an empty container still show.
        gardatorWalletsTitleView.setHidden(gardator.isEmpty())
        gardatorWalletsStackView.setHidden(gardator.isEmpty())

        // Merchant Wallet
        merchantWalletsStackView.removeAllViews()

        for (merchantWallet in merchant.mapNotNullCatching(::createMerchantWalletView)) {
            merchantWalletsStackView.addView(merchantWallet)
        }

        // Merchant wallets follow the same rule but are checked on their own, so one section can
        // show while the other stays hidden.
        merchantWalletsTitleView.setHidden(merchant.isEmpty())
        merchantWalletsStackView.setHidden(merchant.isEmpty())
    }
}
