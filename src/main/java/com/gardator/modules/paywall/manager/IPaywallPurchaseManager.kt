/*
 * Starts an in-app purchase and returns a promise for it, with an optional payment callback, and
 * receives app events as an event handler.
 */
package com.gardator.modules.paywall.manager

import android.app.Activity
import com.dalsatia.model.paywall.InAppPurchase
import com.gardator.foundation.promise.Promise
import com.gardator.mozart.managers.event.IAppEventHandler

interface IPaywallPurchaseManager : IAppEventHandler {
    fun startPurchase(activity: Activity, inAppPurchase: InAppPurchase, onPaid: ((Boolean) -> Unit)?): Promise<Any?>
    fun isGooglePlayServicesAvailable(): Boolean
}
