/*
 * Covers the lifecycle of a payment intent, from creation through vouchers, splits, partners,
 * extras, confirmation and cancellation. Each call resolves to a PaymentIntent, so the caller gets
 * the intent back after every step.
 */
package com.dalsatia.service

import com.dalsatia.model.payment.PaymentIntentSplitItemRequest
import com.dalsatia.model.payment.ProductExtra

import com.dalsatia.model.generic.Id
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.payment.PaymentMethod
import com.dalsatia.service.request.PaymentIntentRequest
import com.gardator.foundation.promise.Promise

interface IPaymentIntentService {
    fun applyVoucher(paymentIntentId: Id, voucherId: Id): Promise<PaymentIntent>
    fun fetchPaymentIntent(paymentIntentId: Id): Promise<PaymentIntent>
    fun updateData(paymentIntentId: Id, data: Map<String, Any>?): Promise<PaymentIntent>
    fun splitPayment(paymentIntent: PaymentIntent, splitItems: List<PaymentIntentSplitItemRequest>): Promise<PaymentIntent>
    /**
     * paymentMethodData may be null as a whole, and its individual values may also be null.
     */
    fun confirmPayment(paymentIntentId: Id, paymentMethod: PaymentMethod, paymentMethodData: Map<String, Any?>?): Promise<PaymentIntent>
    fun cancelPaymentIntent(paymentIntentId: Id): Promise<PaymentIntent>

    fun createPaymentIntent(request: PaymentIntentRequest): Promise<PaymentIntent>

    fun setPartners(paymentIntentId: Id, partnersData: List<Pair<Id, Id>>): Promise<PaymentIntent>
    /**
     * productExtras maps each ProductExtra to an Int, so a given extra can appear at most once per
     * call.
     */
    fun setProductExtras(paymentIntent: PaymentIntent, productExtras: Map<ProductExtra, Int>): Promise<PaymentIntent>
}
