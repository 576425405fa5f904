package com.dalsatia.service

import com.dalsatia.model.generic.Id
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.payment.PaymentMethod
import com.dalsatia.service.request.PaymentIntentRequest
import com.gardator.foundation.promise.Promise

interface IPaymentIntentService {
    fun applyVoucher(paymentIntentId: Id, voucherId: Id): Promise
    fun fetchPaymentIntent(paymentIntentId: Id): Promise
    fun updateData(paymentIntentId: Id, data: Map<String, String>): Promise
    /**
     * splitPayment and setProductExtras take the whole PaymentIntent, while the other calls need
     * only its id.
     */
    fun splitPayment(paymentIntent: PaymentIntent, splitItems: List<*>): Promise
    fun confirmPayment(paymentIntentId: Id, paymentMethod: PaymentMethod, paymentMethodData: Map<String, String>): Promise
    fun cancelPaymentIntent(paymentIntentId: Id): Promise

    fun createPaymentIntent(request: PaymentIntentRequest): Promise

    /**
     * partnersData and the extras lists are star-projected, so their element types go unchecked at
     * compile time.
     */
    fun setPartners(paymentIntentId: Id, partnersData: List<*>): Promise
    fun setProductExtras(paymentIntent: PaymentIntent, productExtras: Map<Id, List<*>>): Promise
}
