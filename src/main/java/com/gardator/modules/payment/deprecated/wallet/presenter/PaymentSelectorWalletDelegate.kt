/*
 * Supplies the wallet-specific behaviour for the general payment selector. It describes the wallet
 * payment request and turns off tenant, public profile, voucher, offer and tenant communication
 * features. It also reacts to the payment outcome. The request is rebuilt on every read from the
 * constructor values, so each read gives the same wallet, amount and promotion. Success and error
 * are both reported through the message bar, and the view is dismissed only on success.
 */
package com.gardator.modules.payment.deprecated.wallet.presenter

import com.dalsatia.model.PaymentIntent
import com.dalsatia.model.PaymentMethod
import com.dalsatia.model.Price
import com.dalsatia.model.TenantId
import com.dalsatia.model.Wallet
import com.dalsatia.model.WalletPromotion
import com.dalsatia.service.request.PaymentIntentRequest
import com.gardator.R
import com.gardator.foundation.promise.Promise
import com.gardator.modules.payment.deprecated.general.model.IPaymentSelectorDelegate
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView
import com.synedor.utils.Context

class PaymentSelectorWalletDelegate(private val wallet: Wallet,
                                    private val amount: Price,
                                    private val promotion: WalletPromotion?,
                                    private val onComplete: (() -> Unit)?,
                                    private val messageBarManager: IMessageBarManager,
                                    private val navigationManager: INavigationManager) : IPaymentSelectorDelegate {

    override val paymentIntentRequest: PaymentIntentRequest
        get() = PaymentIntentRequest.wallet(wallet = wallet, amount = amount, promotionId =  promotion?.id)

    override val title: String
        get() = Context.getString2(R.string.payment_wallet_title)

    override val tenantId: TenantId?
        get() = null

    override val requiresPublicProfile: Boolean
        get() = false

    override val allowsVouchers: Boolean
        get() = false

    override val allowsOffers: Boolean
        get() = false

    override val subtitle: String?
        get() = null

    override fun payActionTitle(paymentIntent: PaymentIntent): String {
        return Context.getString2(R.string.payment_wallet_pay)
    }

    /**
     * The caller's callback runs first, then the view is dismissed when one is given. The success
     * message is shown even when view is null.
     */
    override fun processPaymentConfirmation(paymentIntent: PaymentIntent, view: IView?) {

        onComplete?.invoke()

        if (view != null) {

            // Dismiss the view
            navigationManager.dismiss(view)
        }

        messageBarManager.showSuccess(
                title = Context.getString2(R.string.wallet_recharge_success_title),
                message = Context.getString2(R.string.wallet_recharge_success_message)
        )
    }

    /**
     * Only shows the error. The view stays open and onComplete is not invoked.
     */
    override fun processPaymentError(error: Exception, view: IView?) {
        messageBarManager.showError(error)
    }

    override val allowsTenantCommunications: Boolean
        get() = false

    /**
     * Returns a promise built from true, with no extra step before the payment starts.
     */
    override fun startPaymentPromise(paymentIntent: PaymentIntent, paymentMethod: PaymentMethod?): Promise<Boolean> {
        return Promise(true)
    }
}
