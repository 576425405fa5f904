/*
 * Calls Stripe to build a checkout link for a user with an optional tenant. It also reads
 * subscription expirations for membership product ids and creates a subscription resolving to a
 * StripePaymentIntent.
 */
package com.dalsatia.service

import com.dalsatia.model.tenant.MembershipProductId
import com.dalsatia.model.tenant.MembershipSubscription

import com.dalsatia.model.tenant.StripePaymentIntent

import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.request.CreateSubscriptionRequest
import com.gardator.foundation.promise.Promise

interface IStripeService {
    fun createCheckoutLink(userId: Id, deeplink: String, tenantId: TenantId?): Promise<String>
    fun fetchSubscriptionExpiration(userId: Id, membershipProductIds: List<MembershipProductId>): Promise<List<MembershipSubscription>>
    fun createSubscription(request: CreateSubscriptionRequest): Promise<StripePaymentIntent>
}
