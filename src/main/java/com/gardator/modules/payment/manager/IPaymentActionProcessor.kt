/*
 * Contract for a processor that says whether it can handle an intent, processes it, and builds
 * action data for a payment method.
 */
package com.gardator.modules.payment.manager

import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.payment.PaymentMethod
import com.gardator.foundation.promise.Promise

interface IPaymentActionProcessor {
    fun processPayment(paymentIntent: PaymentIntent): Promise<PaymentIntent>
    fun getPaymentActionData(paymentIntent: PaymentIntent, method: PaymentMethod): Map<String, Any?>?
    fun canProcess(paymentIntent: PaymentIntent): Boolean
}
