/*
 * Runs a purchase in two stages. It calls the purchase service first. After payment it polls a
 * user refresh until the user is premium. startPurchase stores one shared pending promise, so
 * repeated calls get that same promise until it settles. A service failure rejects and clears the
 * promise. The poller resolves it once a refreshed user is premium. Foreground and background
 * events resume or stop polling while the manager waits for the premium user.
 */
package com.gardator.modules.paywall.manager

import android.app.Activity
import android.content.Context
import com.dalsatia.model.paywall.InAppPurchase
import com.dalsatia.service.IUserService
import com.dalsatia.service.paywall.IInAppPurchaseService
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.ticker.Ticker
import com.gardator.mozart.managers.event.IAppEvent
import com.gardator.mozart.managers.event.MozartEvent

class PaywallPurchaseManager(
    private val context: Context,
    private val inAppPurchaseService: IInAppPurchaseService,
    private val userService: IUserService
) : IPaywallPurchaseManager {

    companion object {
        private val pollInterval: Double = 0.2
        private val userFetchTimeout: Double = 15.0
    }

    /**
     * Built lazily on its first start or stop. Each tick calls executeUserPremiumPolling, spaced
     * by pollInterval.
     */
    val poller: Ticker by lazy { Ticker(pollInterval, ::executeUserPremiumPolling) }

    /**
     * Shared by startPurchase, the tick handler and handle; polling continues only while this is
     * waitingPremiumUser.
     */
    private var status: PaywallPurchaseStatus? = null
    /**
     * A non-null value means a purchase is in progress. It is cleared on failure or once the user
     * is premium, so the next startPurchase begins afresh.
     */
    private var pendingPromise: PendingPromise<Any?>? = null

    override fun handle(event: IAppEvent) {
        when (event) {
            is MozartEvent.didEnterForeground -> if (this.status == PaywallPurchaseStatus.waitingPremiumUser) {
                poller.start()
            }
            MozartEvent.didEnterBackground -> poller.stop()
        }
    }

    override fun isGooglePlayServicesAvailable(): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        // Any result other than SUCCESS, such as a missing or disabled service, gives false.
        return googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    override fun startPurchase(
        activity: Activity,
        inAppPurchase: InAppPurchase,
        onPaid: ((Boolean) -> Unit)?
    ): Promise<Any?> {
        // If we are already purchasing something return the pending promise
        pendingPromise?.let {
            return it
        }

        // Set flags to pending while we call the service
        status = PaywallPurchaseStatus.processing
        pendingPromise = PendingPromise<Any?>()

        inAppPurchaseService.purchase(activity, inAppPurchase)
            .onFulfilled { userPaid ->
                onPaid?.invoke(userPaid == true)

                status = PaywallPurchaseStatus.waitingPremiumUser
                poller.start()
            }
            .fail2 { error ->
                status = PaywallPurchaseStatus.failed
                // Rejects before clearing the field, so callers holding the promise receive the
                // error.
                pendingPromise?.reject(error)
                pendingPromise = null
            }

        // The fallback only applies if the failure handler has already cleared the field before
        // this line runs.
        return pendingPromise ?: PendingPromise()
    }

    private fun executeUserPremiumPolling() {
        // If the status is no longer waiting for the premium user, we stop polling user info.
        if (status != PaywallPurchaseStatus.waitingPremiumUser) {
            poller.stop()
            return
        }

        // Each tick starts a fresh refresh with a timeout of 15.0. A failed or timed-out refresh
        // is ignored, and the next tick tries again.
        userService.refreshUser()
            .timeout(userFetchTimeout)
            .onFulfilled { user ->
                // When the user is successfully refreshed, we check if the user is premium and then we stop the poller.
                if (user.isPremium == true) {
                    poller.stop()

                    status = PaywallPurchaseStatus.success
                    // Resolves with true the single promise handed to every caller of
                    // startPurchase.
                    pendingPromise?.resolve(true)
                    pendingPromise = null
                }
            }
    }
}
