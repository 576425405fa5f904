/*
 * Lists offers, offer purchases and purchase movements, all through promises.
 */
package com.dalsatia.service

import com.dalsatia.model.payment.OfferPurchaseMovement

import com.dalsatia.model.payment.Offer
import com.dalsatia.model.payment.OfferPurchase

import com.dalsatia.model.generic.Id
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.promise.Promise

interface IOfferService {
    fun fetchOfferPurchase(offerPurchaseId: Id): Promise<OfferPurchase>
    fun fetchOffers(offerPurchaseId: Id): Promise<List<Offer>>
    /**
     * Both arguments default to null, so fetchOffers() with no arguments resolves to this
     * overload, not the one that requires an offerPurchaseId.
     */
    fun fetchOffers(tenantId: TenantId? = null, paymentIntent: PaymentIntent? = null): Promise<List<Offer>>
    fun fetchOfferPurchaseMovements(offerPurchaseId: Id): Promise<List<OfferPurchaseMovement>>
    fun fetchOfferPurchases(): Promise<List<OfferPurchase>>
}
