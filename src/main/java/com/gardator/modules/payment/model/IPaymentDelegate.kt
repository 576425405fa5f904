package com.gardator.modules.payment.model

import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.request.PaymentIntentRequest
import com.gardator.foundation.promise.Promise
import com.synedor.core.IView

abstract class IPaymentDelegate {

    abstract val isPromotionApplicable: Boolean
    abstract val isCancelable: Boolean
    abstract val title: String?
    abstract val subtitle: String?
    abstract val buttonText: String?
    abstract val extraItems: List<String>?

    abstract val isSecure: Boolean
    abstract val isRefundable: Boolean
    abstract val tenantId: TenantId?
    abstract val currency: String?
    abstract val paymentPromise: Promise<Unit>

    abstract fun createPaymentRequest(): PaymentIntentRequest

    val paymentIntentRequest: PaymentIntentRequest get() = createPaymentRequest()

    /**
     * Paying requires a public profile or an account at the club only where a product says so.
     */
    open val requiresPublicProfile: Boolean get() = false
    open val requiresTenantAccount: Boolean get() = false

    /**
     * Lets the delegate configure the Payment Intent if needed. Does nothing by default.
     */
    open fun onPaymentIntent(paymentIntent: PaymentIntent, view: IView?) {}

    abstract fun onPaymentIntentReady(paymentIntent: PaymentIntent, view: IView?)

    abstract fun onPaymentError(error: Exception, view: IView?)

    /**
     * This may return null, so callers must handle a payment with no policy.
     */
    abstract fun getCancelationPolicy(paymentIntent: PaymentIntent?): PaymentCancelationPolicy?


}
