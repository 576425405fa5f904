/*
 * Implements the in-app purchase service without contacting any store. Most methods return a
 * PendingPromise that has already been resolved with a fixed value. The entitlement check always
 * reports false, and the restore and subscription queries return an empty plan record. A purchase
 * is the only method with a side effect: it posts premium attributes for the current user through
 * the injected HTTP client. Nothing in this class writes to the LiveData returned by
 * observePurchases.
 */
package com.dalsatia.vendor.revenuecat

import android.app.Activity

import androidx.lifecycle.LiveData

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.model.paywall.CustomerPlanInfo
import com.dalsatia.model.paywall.InAppOffering
import com.dalsatia.model.paywall.InAppProduct
import com.dalsatia.model.paywall.InAppPurchase
import com.dalsatia.model.paywall.Rate
import com.dalsatia.model.people.User
import com.dalsatia.service.paywall.IInAppPurchaseService
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise

internal class MockInAppPurchaseService(private val httpClient: IHttpClient) : IInAppPurchaseService {
    private val liveData: LiveData<String?>

    init {
        liveData = ThreadMutableLiveData()
    }

    override fun checkEntitlement(entitlement: String): Promise<Boolean> {
        // The promise is resolved before it is returned, so callers see false right away whatever
        // entitlement name they pass.
        return PendingPromise<Boolean>().also { it.resolve(false) }
    }

    // Marks the current user as premium on the development backend instead of going through a store.
    override fun purchase(activity: Activity, inAppPurchase: InAppPurchase): Promise<Boolean> {
        // These fixed attributes are the body of the post below. The backend is given a premium
        // flag, a subscription id and an expiry.
        val attributes = mapOf(
            "is_premium" to true,
            "subscription_id" to "development_subscription_sample_worker",
            "expires_at" to "2030-01-01T00:00:00"
        )
        val response =
            httpClient.post("/v2/users/${User.me}/premium/development", attributes)
        // The response body is discarded; the returned promise is the post's promise mapped to
        // true.
        return response.map { true }
    }

    override fun fetchProduct(identifier: String): Promise<InAppOffering> {
        return PendingPromise<InAppOffering>().also {
            // A new offering is built on every call, so callers never share one instance.
            val debugOffering = createDebugOffering()
            it.resolve(debugOffering)
        }
    }

    override fun restorePurchases(): Promise<CustomerPlanInfo?> {
        return PendingPromise<CustomerPlanInfo?>().also {
            // The plan record has all three fields null, which means no subscription, purchase
            // date or expiry.
            it.resolve(CustomerPlanInfo(null, null, null))
        }
    }

    override fun observePurchases(): LiveData<String?> {
        return liveData
    }

    override fun fetchSubscriptions(): Promise<CustomerPlanInfo?> {
        return PendingPromise<CustomerPlanInfo?>().also {
            it.resolve(CustomerPlanInfo(null, null, null))
        }
    }

    override fun fetchPurchaseHistory(): Promise<Boolean> {
        // This always resolves true.
        return PendingPromise<Boolean>().also { it.resolve(true) }
    }

    private fun createDebugOffering(): InAppOffering {
        return InAppOffering(
            "debug.offering.identifier",
            InAppPurchase(
                "debug.monthly.identifier",
                Rate.Monthly,
                InAppProduct("debug.monthly.product.identifier", 10L, "10 $", null, 0, null, null),
                "debug.offering.identifier"
            ),
            InAppPurchase(
                "debug.annually.identifier",
                Rate.Annual,
                InAppProduct("debug.annually.product.identifier", 99L, "99 $", null, 30, null, null),
                "debug.offering.identifier"
            )
        )
    }
}
