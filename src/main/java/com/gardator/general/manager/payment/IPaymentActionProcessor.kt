/*
 * Contract for processors that report whether they can handle a payment intent, process it
 * asynchronously into an updated intent, and build payment-method data maps.
 */
package com.gardator.general.manager.payment

import com.dalsatia.model.PaymentIntent
import com.dalsatia.model.PaymentMethod
import com.gardator.foundation.promise.Promise

interface IPaymentActionProcessor {
    fun process(paymentIntent: PaymentIntent): Promise<PaymentIntent>
    fun canProcessPaymentAction(paymentIntent: PaymentIntent): Boolean
    fun paymentMethodData(paymentIntent: PaymentIntent, paymentMethod: PaymentMethod): Map<String, Any>
}
