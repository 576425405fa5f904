/*
 * Defines the in-app store contract: every call except observePurchases returns a Promise, while
 * observePurchases exposes a LiveData of nullable String values; purchase alone also takes the
 * caller's Activity alongside the InAppPurchase to buy.
 */
package com.dalsatia.service.paywall

import android.app.Activity
import androidx.lifecycle.LiveData
import com.dalsatia.model.paywall.CustomerPlanInfo
import com.dalsatia.model.paywall.InAppOffering
import com.dalsatia.model.paywall.InAppPurchase
import com.gardator.foundation.promise.Promise

/**
 * The in-app store: offerings, purchases, restore and entitlement checks.
 */
interface IInAppPurchaseService {

    fun fetchProduct(identifier: String): Promise<InAppOffering>

    fun purchase(activity: Activity, inAppPurchase: InAppPurchase): Promise<Boolean>

    fun observePurchases(): LiveData<String?>

    fun fetchPurchaseHistory():Promise<Boolean>

    fun fetchSubscriptions(): Promise<CustomerPlanInfo?>

    fun restorePurchases(): Promise<CustomerPlanInfo?>

    fun checkEntitlement(entitlement: String): Promise<Boolean>
}
