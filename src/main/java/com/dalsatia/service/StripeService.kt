/*
 * Wraps backend calls for Stripe membership subscriptions over the injected HTTP client and turns
 * JSON responses into model objects through JSONTransformer. Creating a subscription takes two
 * requests in order: the tenant's Stripe configuration is fetched first, then the subscription is
 * posted, and the configuration's public key is copied onto the resulting payment intent. No state
 * is kept between calls.
 */
package com.dalsatia.service

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.generic.Id
import com.dalsatia.model.payment.StripeConfiguration
import com.dalsatia.model.tenant.MembershipProductId
import com.dalsatia.model.tenant.MembershipSubscription
import com.dalsatia.model.tenant.StripePaymentIntent
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.request.CreateSubscriptionRequest
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.promise.Promise

/**
 * Stripe service implementation that has all the calls to the stripe backend
 *
 * @property httpClient The http client service
 */
internal class StripeService(
    private val httpClient: IHttpClient,
    private val configurationService: IConfigurationService
) : IStripeService {
    override fun createCheckoutLink(
        userId: Id,
        deeplink: String,
        tenantId: TenantId?
    ): Promise<String> {
        // The map is mutable so tenant_id can be added only when a tenant is given; with a null
        // tenant the key is left out rather than sent as null.
        val params = mutableMapOf<String, Any?>(
            "user_id" to userId,
            "return_url" to deeplink
        )
        tenantId?.let {
            params["tenant_id"] = it
        }
        return httpClient.post("/v1/membership_subscriptions/customer_portal_link", params).map {
            // The response body is turned straight into the link string, with no JSON decoding.
            String(it)
        }
    }

    override fun fetchSubscriptionExpiration(
        userId: Id,
        membershipProductIds: List<MembershipProductId>
    ): Promise<List<MembershipSubscription>> {
        // The product ids are sent as one comma-joined value, so ids "a" and "b" become "a,b", and
        // the request is limited to active subscriptions.
        val membershipProductIdsString = membershipProductIds.map { it.value }
        val params = mapOf(
            "user_id" to userId,
            "membership_product_ids" to membershipProductIdsString.joinWithSeparator(","),
            "status" to "active"
        )
        return httpClient.get("/v1/membership_subscriptions", params).flatMap {
            // The response is read as a JSON array, and each element becomes one
            // MembershipSubscription.
            JSONTransformer(::mapMembershipSubscription).mapArray(it)
        }
    }

    /**
     * Creates a new stripe subscription.
     *
     * This method first fetches the stripe configuration of the tenant from the backend,
     * then creates the subscription and attaches the configuration's key to the resulting payment intent.
     *
     * @param request The [CreateSubscriptionRequest]
     * @return A [Promise] containing the [StripePaymentIntent]
     */
    override fun createSubscription(request: CreateSubscriptionRequest): Promise<StripePaymentIntent> {
        // The subscription is posted only inside the configuration step, because its public key is
        // needed once the intent comes back.
        return fetchConfiguration(request.tenantId).flatMap {
            postSubscription(request, it)
        }
    }

    private fun postSubscription(
        request: CreateSubscriptionRequest,
        configuration: StripeConfiguration
    ): Promise<StripePaymentIntent> {
        return httpClient
            .post("/v1/membership_subscriptions", request.toMap())
            .flatMap { JSONTransformer(::StripePaymentIntent).mapObject(it) }
            .flatMap { attachConfiguration(configuration, it) }
    }

    private fun attachConfiguration(
        configuration: StripeConfiguration,
        intent: StripePaymentIntent
    ): Promise<StripePaymentIntent> {
        // The public key is written into the intent's paymentMethod field, changing the parsed
        // intent in place before it is wrapped in a Promise.
        intent.paymentMethod = configuration.publicKey
        return Promise(intent)
    }

    private fun fetchConfiguration(tenantId: TenantId): Promise<StripeConfiguration> {
        // The configuration is read from a v3 endpoint, keyed by tenant_id.
        return httpClient
            .get("/v3/stripe/configuration", mapOf("tenant_id" to tenantId))
            .flatMap { JSONTransformer(::mapConfiguration).mapObject(it) }
    }

    private fun mapConfiguration(
        json: JSONObject
    ): StripeConfiguration = StripeConfiguration(json)

    private fun mapMembershipSubscription(
        json: JSONObject
    ): MembershipSubscription = MembershipSubscription(json)
}
