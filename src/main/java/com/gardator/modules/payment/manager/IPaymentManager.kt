package com.gardator.modules.payment.manager

import android.app.Activity
import com.dalsatia.model.generic.Id
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.payment.PaymentMethod
import com.dalsatia.service.request.PaymentIntentRequest
import com.gardator.foundation.promise.Promise
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.event.IAppEventHandler
import java.lang.ref.WeakReference

/**
 * Implementations also receive deep links and app events through the extended handler interfaces.
 */
interface IPaymentManager: IDeepLinkHandler, IAppEventHandler {
    /**
     * Each payment operation returns a Promise, so its result or failure arrives when the promise
     * settles.
     */
    fun createPaymentIntent(request: PaymentIntentRequest): Promise

    fun cancelPayment(paymentIntent: PaymentIntent): Promise

    fun authorizePayment(paymentIntent: PaymentIntent): Promise

    fun preauthorizePayment(paymentIntent: PaymentIntent, method: PaymentMethod): Promise

    fun payWithMethod(paymentIntent: PaymentIntent, method: PaymentMethod): Promise

    fun processPartnersData(paymentIntent: PaymentIntent, partnersData: List<PartnerData>): Promise

    fun prepareProductPayment(paymentIntent: PaymentIntent, productExtras: Map<Any, Any>?): Promise

    fun applyVoucher(paymentIntent: PaymentIntent, voucherId: Id): Promise

    fun updateItems(paymentIntent: PaymentIntent, items: List<PaymentIntentItem>?): Promise

    fun loadPaymentMethods(): Promise

    /**
     * The activity is held weakly so the manager does not keep it alive. The reference and its
     * target may already be null.
     */
    fun showPaymentActivity(activityWeakRef: WeakReference<Activity?>, paymentIntent: PaymentIntent)

    /**
     * The result is nullable, so callers must handle an intent with no resolved method.
     */
    fun getPaymentMethod(paymentIntent: PaymentIntent): PaymentMethod?
}
