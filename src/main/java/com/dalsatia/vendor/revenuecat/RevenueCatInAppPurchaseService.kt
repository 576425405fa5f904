/*
 * Connects the app's purchase service interface to the RevenueCat SDK. Construction first mirrors
 * the app log level into the SDK. When the API key is not blank, it also configures the shared
 * Purchases instance and ties SDK login and logout to the user id observable. It then copies
 * profile fields on each user change and pushes customer-info updates into the observed LiveData.
 * Each public method wraps one asynchronous SDK callback in a PendingPromise: an SDK error rejects
 * it with an AnemoneException, and success resolves it with the mapped value. The methods use
 * Purchases.sharedInstance, which is set up by configure, and this class calls configure only when
 * the key is not blank.
 */
package com.dalsatia.vendor.revenuecat

import android.app.Activity
import android.content.Context

import androidx.lifecycle.LiveData

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.generic.Id
import com.dalsatia.model.paywall.CustomerPlanInfo
import com.dalsatia.model.paywall.InAppOffering
import com.dalsatia.model.paywall.InAppPurchase
import com.dalsatia.model.paywall.fromPackage
import com.dalsatia.model.paywall.toPackage
import com.dalsatia.model.people.User
import com.dalsatia.service.paywall.IInAppPurchaseService
import com.gardator.foundation.logger.Log
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.observable.observe
import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise
import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.purchaseWith
import com.revenuecat.purchases.restorePurchasesWith

internal class RevenueCatInAppPurchaseService(
    private val context: Context,
    apiKey: String,
    userIdObservable: LiveData<Id?>,
    userObservable: LiveData<User?>,
) : IInAppPurchaseService {

    /**
     * Holds the key of the last active entitlement reported by the SDK listener; observePurchases
     * exposes it.
     */
    private val liveData: ThreadMutableLiveData<String?> = ThreadMutableLiveData()
    /**
     * Collects both observable subscriptions made in init.
     */
    private val disposal = Disposal()

    init {
        // The current level is applied before the listener is registered, so the SDK starts in
        // step and then follows later changes.
        Log.level.let {
            updateLogLevel(it)
            Log.levelListeners += ::updateLogLevel
        }

        // With a blank key the SDK is never configured and no observers or listener are attached.
        // Only the log level is synced.
        if (apiKey.isNotBlank()) {
            val configuration = PurchasesConfiguration.Builder(context, apiKey)
                .build()
            Purchases.configure(configuration)
            // A null id logs the SDK user out, and a non-null id logs in with its string value.
            userIdObservable.observe { if (it != null) logIn(it.value) else logOut() }
                .addTo(disposal)
            userObservable.observe { if (it != null) syncUserAttributes(it) }
                .addTo(disposal)
            Purchases.sharedInstance.updatedCustomerInfoListener = UpdatedCustomerInfoListener {
                // If the active entitlements are {"pro"}, this emits "pro"; with no active
                // entitlements it emits null.
                liveData.value = it.entitlements.active.keys.lastOrNull()
            }
        }
    }

    override fun checkEntitlement(entitlement: String): Promise<Boolean> {
        return PendingPromise<Boolean>().also { promise ->
            Purchases.sharedInstance.getCustomerInfoWith(
                { promise.reject(AnemoneException.generic(it.message)) },
                {
                    // An entitlement that is missing or inactive resolves to false.
                    val boolean = it.entitlements.all[entitlement]?.isActive ?: false
                    promise.resolve(boolean)
                }
            )
        }
    }

    override fun purchase(activity: Activity, inAppPurchase: InAppPurchase): Promise<Boolean> {
        // If the purchase cannot be converted to an SDK package, the promise is rejected with
        // notFound and the store is never contacted. On the SDK error callback, which also fires
        // for a user cancellation that is ignored here, it rejects with the error message. Success
        // resolves true.
        return PendingPromise<Boolean>().also { promise ->
            inAppPurchase.toPackage()
                ?.let {
                    val builder = PurchaseParams
                        .Builder(activity, it)
                        .build()
                    Purchases.sharedInstance.purchaseWith(
                        builder,
                        { e, _ -> promise.reject(AnemoneException.generic(e.message)) },
                        { _, _ -> promise.resolve(true) }
                    )
                }
                ?: promise.reject(AnemoneException.notFound)
        }
    }

    override fun fetchProduct(identifier: String): Promise<InAppOffering> {
        return PendingPromise<InAppOffering>().also { promise ->
            Purchases.sharedInstance.getOfferingsWith(
                { error ->
                    val exception = buildString {
                        // Builds a message shaped like "(<numeric code>) <description> | <message>
                        // | <underlying message>".
                        append("(${error.code.code})")
                        append(" ${error.code.description}")
                        append(" | ${error.message}")
                        append(" | ${error.underlyingErrorMessage}")
                    }
                    promise.reject(AnemoneException.generic(exception))
                },
                { offerings ->
                    val serverOffering = offerings.all[identifier]
                    if (serverOffering == null) {
                        promise.reject(AnemoneException.generic("Offering with id $identifier is null"))
                        // Returning from the lambda here keeps a rejected promise from also being
                        // resolved.
                        return@getOfferingsWith
                    }

                    // If the server offering has no monthly or no annual package, that slot is
                    // null.
                    val offering = InAppOffering(
                        identifier,
                        serverOffering.monthly?.fromPackage(),
                        serverOffering.annual?.fromPackage()
                    )
                    promise.resolve(offering)
                }
            )
        }
    }

    override fun restorePurchases(): Promise<CustomerPlanInfo?> {
        return PendingPromise<CustomerPlanInfo?>().also { promise ->
            Purchases.sharedInstance.restorePurchasesWith(
                {
                    promise.reject(AnemoneException.generic(it.message))
                },
                {
                    // toCustomerPlanInfo builds the plan from the first active subscription.
                    it.toCustomerPlanInfo()?.let(promise::resolve)
                }
            )
        }
    }

    override fun observePurchases(): LiveData<String?> {
        return liveData
    }

    override fun fetchSubscriptions(): Promise<CustomerPlanInfo?> {
        return PendingPromise<CustomerPlanInfo?>().also { promise ->
            Purchases.sharedInstance.getCustomerInfoWith(
                {
                    promise.reject(AnemoneException.generic(it.message))
                },
                {
                    it.toCustomerPlanInfo()?.let(promise::resolve)
                }
            )
        }
    }

    override fun fetchPurchaseHistory(): Promise<Boolean> {
        return PendingPromise<Boolean>().also { promise ->
            Purchases.canMakePayments(context) { promise.resolve(it) }
        }
    }

    private fun logIn(userId: String) {
        Purchases.sharedInstance.logIn(userId)
    }

    private fun logOut() {
        Purchases.sharedInstance.logOut()
    }

    private fun syncUserAttributes(user: User) {
        // Email and display name are set on every user emission, even when they have not changed.
        Purchases.sharedInstance.setEmail(user.email)
        Purchases.sharedInstance.setDisplayName(user.fullName)

        // Gender may be null when the user has none set.
        Purchases.sharedInstance.setAttributes(
            mapOf(
                "gender" to user.gender?.rawValue,
                "country" to user.countryCode
            )
        )
    }

    private fun updateLogLevel(logLevel: Log.Level) {
        // The when covers every Log.Level, so each app level maps to the SDK level of the same
        // name.
        Purchases.logLevel = when (logLevel) {
            Log.Level.Debug -> LogLevel.DEBUG
            Log.Level.Info -> LogLevel.INFO
            Log.Level.Warn -> LogLevel.WARN
            Log.Level.Error -> LogLevel.ERROR
        }
    }
}
