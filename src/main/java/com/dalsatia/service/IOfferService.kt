package com.dalsatia.service

import com.dalsatia.model.generic.Id
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.promise.Promise

interface IOfferService {
    fun fetchOfferPurchase(offerPurchaseId: Id): Promise
    fun cancelOfferPurchase(offerPurchaseId: Id): Promise
    /**
     * Both filters default to null; overriding functions inherit these defaults and cannot declare
     * their own.
     */
    fun fetchOffers(tenantId: TenantId? = null, paymentIntent: PaymentIntent? = null): Promise
    fun refundOfferPurchase(offerPurchaseId: Id): Promise
    fun fetchOfferPurchases(): Promise
}
