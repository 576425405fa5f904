/*
 * Supplies the payment flow with the settings and callbacks for topping up a wallet with a given
 * amount and an optional promotion. Most properties return fixed values: no cancelation policy,
 * promotions not applicable, not cancelable, not secure, not refundable, no tenant and an empty
 * title. The payment request is built from the constructor values. The two result callbacks end
 * the flow: success closes the view and shows a message, and failure only reports the error.
 */
package com.gardator.modules.payment.products.wallet

import com.dalsatia.model.generic.Price
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.payment.Wallet
import com.dalsatia.model.payment.WalletPromotion
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.request.PaymentIntentRequest
import com.gardator.foundation.promise.Promise
import com.gardator.modules.payment.R
import com.gardator.modules.payment.model.IPaymentDelegate
import com.gardator.modules.payment.model.PaymentCancelationPolicy
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView
import com.synedor.utils.Context

class PaymentWalletDelegate(
    private val wallet : Wallet,
    private val amount : Price,
    private val promotion : WalletPromotion?,
    private val onComplete : (() -> Unit)?,
    private val messageBarManager : IMessageBarManager,
    private val navigationManager : INavigationManager
) : IPaymentDelegate() {

    override fun getCancelationPolicy(paymentIntent: PaymentIntent?): PaymentCancelationPolicy? {
        return null
    }
    override val isPromotionApplicable: Boolean get() {
        return false
    }
    override val isCancelable: Boolean get() {
        return false
    }
    override val title: String get() {
        return ""
    }
    override val subtitle: String? get() {
        return null
    }
    override val buttonText: String? get() {
        return null
    }
    override val extraItems: List<String> get() {
        // Falls back from the wallet's own name to the label for its type, then to an empty
        // string, so the list always holds exactly one entry.
        return listOf(wallet.name ?: wallet.getWalletName() ?: "")
    }
    override fun createPaymentRequest(): PaymentIntentRequest {
        // promotionId is null when no promotion was chosen.
        return PaymentIntentRequest.wallet(
            wallet = wallet,
            amount = amount,
            promotionId = promotion?.id
        )
    }
    override val isSecure: Boolean get() {
        return false
    }
    override val isRefundable: Boolean get() {
        return false
    }

    override val tenantId: TenantId? get() {
        return null
    }

    override val currency: String get() {
        return Context.getString2(R.string.C1)
    }

    override fun onPaymentIntentReady(paymentIntent: PaymentIntent, view: IView?) {
        // The caller's completion runs first, then the view is dismissed if there is one, and the
        // success message comes last; a null view skips only the dismissal.
        onComplete?.invoke()
        view?.let {
            navigationManager.dismiss(it)
        }
        messageBarManager.showSuccess(Context.getString2(R.string.z2), Context.getString2(R.string.y2))
    }

    override fun onPaymentError(error: Exception, view: IView?) {
        // Only reports the error, so the view stays open and onComplete is not called.
        messageBarManager.reportError(error)
    }

    override val paymentPromise : Promise<Unit> get() {
        return Promise(Unit)
    }
}
