/*
 * Declares the payment operations the interactor uses. Most calls take the current intent and
 * return a promise of an updated one, which the interactor publishes. It also takes on the
 * deep-link and app-event handler contracts.
 */
package com.gardator.modules.payment.manager

import com.dalsatia.model.generic.Id
import com.dalsatia.model.payment.ProductExtra
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.payment.PaymentMethod
import com.dalsatia.service.request.PaymentIntentRequest
import com.dalsatia.model.payment.PaymentIntentSplitItemRequest
import com.gardator.common_utils.model.IComponentActivity
import com.gardator.foundation.promise.Promise
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.event.IAppEventHandler
import java.lang.ref.WeakReference

interface IPaymentManager: IDeepLinkHandler, IAppEventHandler {
    fun createPaymentIntent(request: PaymentIntentRequest): Promise<PaymentIntent>

    fun cancelPayment(paymentIntent: PaymentIntent): Promise<PaymentIntent>

    fun authorizePayment(paymentIntent: PaymentIntent): Promise<PaymentIntent>

    fun payWithMethod(paymentIntent: PaymentIntent, method: PaymentMethod): Promise<PaymentIntent>

    /**
     * method may be null, as processPayment passes it through unchanged.
     */
    fun process(paymentIntent: PaymentIntent, method: PaymentMethod?): Promise<PaymentIntent>

    fun processPartnersData(paymentIntent: PaymentIntent, partnersData: List<Pair<Id, Id>>): Promise<PaymentIntent>

    fun prepareProductPayment(paymentIntent: PaymentIntent, productExtras: Map<ProductExtra, Int>): Promise<PaymentIntent>

    fun applyVoucher(paymentIntent: PaymentIntent, voucherId: Id): Promise<PaymentIntent>

    fun updateItems(paymentIntent: PaymentIntent, items: List<PaymentIntentSplitItemRequest>): Promise<PaymentIntent>

    /**
     * Resolves to a Boolean, not a list, and the interactor exposes it as paymentOptions.
     */
    fun loadPaymentMethods(): Promise<Boolean>

    fun showPaymentActivity(activityWeakRef: WeakReference<IComponentActivity>, paymentIntent: PaymentIntent)

    /**
     * Synchronous and nullable. A null result makes updatePaymentIntent leave the intent without a
     * default method.
     */
    fun getPaymentMethod(paymentIntent: PaymentIntent): PaymentMethod?
}
