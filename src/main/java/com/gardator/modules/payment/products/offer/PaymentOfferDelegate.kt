/*
 * Supplies the payment screen with an offer's display values and payment request, marking the
 * payment as not cancelable, not refundable and not secure, with no cancelation policy. The
 * subtitle is the offer description, and the tenant name and id come from the offer's optional
 * tenant. The payment promise is created already holding Unit. When a payment intent arrives, the
 * current payment view is dismissed and an error screen from the internal provider is shown
 * instead; payment errors are reported to the message bar.
 */
package com.gardator.modules.payment.products.offer

import com.dalsatia.model.payment.Offer
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.request.PaymentIntentRequest
import com.gardator.foundation.promise.Promise
import com.gardator.modules.payment.coordinator.PaymentIntentProvider
import com.gardator.modules.payment.model.IPaymentDelegate
import com.gardator.modules.payment.model.PaymentCancelationPolicy
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView

internal class PaymentOfferDelegate(
    private val offer: Offer,
    private val internalIntentProvider: PaymentIntentProvider.Internal,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
) : IPaymentDelegate() {

    override val title: String?
        get() = ""

    override val subtitle: String
        get() = offer.description

    override val isPromotionApplicable: Boolean
        get() = false

    override val buttonText: String?
        get() = null

    override val extraItems: List<String>?
        get() {
            // Null when the offer has no tenant, otherwise a single-item list with the tenant
            // name.
            return offer.tenant?.let { listOf(it.name) }
        }

    override fun createPaymentRequest(): PaymentIntentRequest {
        return PaymentIntentRequest.offer(offer)
    }

    override fun getCancelationPolicy(paymentIntent: PaymentIntent?): PaymentCancelationPolicy? {
        return null
    }

    override val isCancelable: Boolean get() {
        return false
    }

    override val isRefundable: Boolean get() {
        return false
    }

    override val isSecure: Boolean get() {
        return false
    }

    override val tenantId: TenantId? get() {
        return offer.tenant?.tenantId
    }

    override val paymentPromise: Promise<Unit> get() {
        return Promise(Unit)
    }

    override val currency: String? get() {
        return offer.name
    }

    override fun onPaymentIntentReady(paymentIntent: PaymentIntent, paymentView: IView?) {
        // Dismissal happens only when a view is passed, but the error screen is shown in every
        // case.
        paymentView?.let { navigationManager.dismiss(it) }
        navigationManager.show(internalIntentProvider.openPaymentError())
    }

    override fun onPaymentError(error: Exception, paymentView: IView?) {
        messageBarManager.reportError(error)
    }
}
