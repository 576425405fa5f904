/*
 * Gives the payment flow what it needs to pay a list of debts: a request that carries every debt
 * id, one line of text per debt, and fixed answers that turn off promotion, cancelation, refund
 * and the secure flag. When the payment intent is ready, it closes the given view and shows a
 * success message. On failure, it reports the error through the message bar.
 */
package com.gardator.modules.payment.products.debt

import com.dalsatia.model.payment.Debt
import com.dalsatia.model.payment.PaymentIntent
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

/**
 * [PaymentDebtDelegate] is an extension that gives specific information about the product to be paid, in this case the user's debts.
 */
class PaymentDebtDelegate(
    private val debts: List<Debt>,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
) : IPaymentDelegate() {

    override fun getCancelationPolicy(paymentIntent: PaymentIntent?): PaymentCancelationPolicy? = null
    override val isPromotionApplicable: Boolean get() = false
    override val isCancelable: Boolean get() = false
    override val title: String get() = ""
    override val subtitle: String? get() = null
    override val buttonText: String? get() = null
    /**
     * Builds one line per debt. For example, a debt described as Fee becomes "Fee - " followed by
     * its formatted price. No debts give an empty list.
     */
    override val extraItems: List<String>
        get() = debts.map { debt ->
            "${debt.description} - ${debt.price.formatCurrency()}"
        }
    override val paymentPromise: Promise<Unit> get() = Promise(Unit)
    override fun createPaymentRequest(): PaymentIntentRequest {
        return PaymentIntentRequest.debt(debtIds = debts.map { it.debtId })
    }

    override val isSecure: Boolean get() = false
    override val isRefundable: Boolean get() = false
    override val tenantId: TenantId? get() = null
    override val currency: String get() = Context.getString2(R.string.U)
    override fun onPaymentIntentReady(paymentIntent: PaymentIntent, view: IView?) {
        // The view is dismissed only when it is present, but the success message appears either
        // way.
        view?.let(navigationManager::dismiss)
        messageBarManager.showSuccess(Context.getString2(R.string.T))
    }

    override fun onPaymentError(error: Exception, view: IView?) {
        messageBarManager.reportError(error)
    }
}
