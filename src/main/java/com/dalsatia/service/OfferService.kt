/*
 * Fetches offers, offer purchases and purchase movements over HTTP GET through the injected client
 * and returns promises of model objects. Each method builds a path and, where needed, a query map,
 * then flatMaps the response through a JSONTransformer whose lambda builds one model from each
 * JSON element (mapArray) or from the single object (mapObject). The user_id parameter, where
 * sent, always comes from User.me.
 */
package com.dalsatia.service

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.generic.Id
import com.dalsatia.model.payment.Offer
import com.dalsatia.model.payment.OfferPurchase
import com.dalsatia.model.payment.OfferPurchaseMovement
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.promise.Promise

internal class OfferService (private val httpClient: IHttpClient) : IOfferService {

    override fun fetchOfferPurchaseMovements(offerPurchaseId: Id): Promise<List<OfferPurchaseMovement>> {
        // The id goes into the path through string interpolation, and no parameter map is passed.
        return httpClient.get(
                "/v1/offer_purchases/$offerPurchaseId/movements",
                null
        ).flatMap(JSONTransformer { OfferPurchaseMovement(it) }::mapArray)
    }

    /**
     * Unlike the other overload, this one always sends an offer purchase id along with the user.
     */
    override fun fetchOffers(offerPurchaseId: Id): Promise<List<Offer>> {
        val params = mapOf<String, Any>(
                "user_id" to User.me,
                "offer_purchase_id" to offerPurchaseId
        )

        return httpClient.get(
                "/v1/offers",
                params
        ).flatMap(JSONTransformer { Offer(it) }::mapArray)
    }

    override fun fetchOffers(tenantId: TenantId?, paymentIntent: PaymentIntent?): Promise<List<Offer>> {
        // A mutable map is needed because the tenant and cart item entries are added only for
        // non-null arguments; with both null, only user_id is sent.
        val params = mutableMapOf<String, Any>(
                "user_id" to User.me
        )

        if (tenantId != null) {
            params["tenant_id"] = tenantId
        }

        if (paymentIntent != null) {
            // Type and id both come from the intent's cart item, so the query names that item.
            params["object_type"] = paymentIntent.cart.item.type
            params["object_id"] = paymentIntent.cart.item.id
        }

        return httpClient.get(
                "/v1/offers",
                params
        ).flatMap(JSONTransformer { Offer(it) }::mapArray)
    }

    override fun fetchOfferPurchase(offerPurchaseId: Id): Promise<OfferPurchase>  {
        // Uses mapObject because this path addresses a single purchase rather than a list.
        return httpClient.get(
                "/v1/offer_purchases/$offerPurchaseId",
                null
        ).flatMap(JSONTransformer { OfferPurchase(it) }::mapObject)
    }

    override fun fetchOfferPurchases(): Promise<List<OfferPurchase>> {
        val params = mapOf<String, Any>(
                "user_id" to User.me
        )

        return httpClient.get(
                "/v1/offer_purchases",
                params
        ).flatMap(JSONTransformer { OfferPurchase(it) }::mapArray)
    }

}
