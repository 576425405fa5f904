package com.gardator.modules.payment.model

import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.request.PaymentIntentRequest
import com.gardator.foundation.promise.Promise
import com.synedor.core.IView

abstract class IPaymentDelegate {

    abstract val isPromotionApplicable: Boolean
    abstract val isCancelable: Boolean
    abstract val title: String
    abstract val subtitle: String
    abstract val buttonText: String
    /**
     * The element type is unchecked, so items must be cast before use.
     */
    abstract val extraItems: List<*>

    abstract val isSecure: Boolean
    abstract val isRefundable: Boolean
    abstract val tenantId: TenantId
    abstract val currency: String
    abstract val paymentPromise: Promise

    abstract fun createPaymentRequest(): PaymentIntentRequest

    /**
     * Lets the delegate configure the Payment Intent if needed. Does nothing by default.
     */
    open fun onPaymentIntent(paymentIntent: PaymentIntent, view: IView?) {}

    /**
     * Unlike onPaymentIntent, the view here is non-null, so implementations may use it directly.
     */
    abstract fun onPaymentIntentReady(paymentIntent: PaymentIntent, view: IView)

    abstract fun onPaymentError(error: Exception, view: IView)

    /**
     * This may return null, so callers must handle a payment with no policy.
     */
    abstract fun getCancelationPolicy(paymentIntent: PaymentIntent): PaymentCancelationPolicy?


}
