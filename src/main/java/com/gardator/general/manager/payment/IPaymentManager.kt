/*
 * Contract for driving a payment intent: create one from a request, then each later step takes the
 * current intent and resolves a Promise with the updated one. Callers keep the intent from the
 * latest result, since every step returns a new intent.
 */
package com.gardator.general.manager.payment

import com.dalsatia.model.Id
import com.dalsatia.model.PaymentIntent
import com.dalsatia.model.PaymentIntentSplitItemRequest
import com.dalsatia.model.PaymentMethod
import com.dalsatia.model.ProductExtra
import com.dalsatia.service.request.PaymentIntentRequest
import com.gardator.foundation.promise.Promise

interface IPaymentManager {

    fun create(request: PaymentIntentRequest): Promise<PaymentIntent>
    fun selectVoucher(paymentIntent: PaymentIntent, voucherCode: Id): Promise<PaymentIntent>
    /**
     * Each product extra is mapped to an Int value, passed as a whole map in one call.
     */
    fun selectProductExtra(paymentIntent: PaymentIntent, products: Map<ProductExtra, Int>): Promise<PaymentIntent>
    fun refresh(paymentIntent: PaymentIntent): Promise<PaymentIntent>
    fun selectPaymentMethod(paymentIntent: PaymentIntent, paymentMethod: PaymentMethod): Promise<PaymentIntent>
    /**
     * Unlike selectPaymentMethod, the method to charge is passed here directly as useCard.
     */
    fun process(paymentIntent: PaymentIntent, useCard: PaymentMethod): Promise<PaymentIntent>
    fun cancel(paymentIntent: PaymentIntent): Promise<PaymentIntent>
    /**
     * The only synchronous member; it returns null when no default can be found.
     */
    fun defaultPaymentMethod(paymentIntent: PaymentIntent): PaymentMethod?
    fun splitPayment(paymentIntent: PaymentIntent, splitItems: List<PaymentIntentSplitItemRequest>): Promise<PaymentIntent>
}
