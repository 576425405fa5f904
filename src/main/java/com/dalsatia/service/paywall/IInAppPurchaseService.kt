package com.dalsatia.service.paywall

import android.app.Activity
import androidx.lifecycle.LiveData
import com.dalsatia.model.paywall.InAppPurchase
import com.gardator.foundation.promise.Promise

/**
 * Every method returns a star-projected Promise or LiveData, so callers must cast results
 * themselves.
 */
interface IInAppPurchaseService {

    fun fetchProduct(identifier: String): Promise<*>

    fun purchase(activity: Activity, inAppPurchase: InAppPurchase): Promise<*>

    fun observePurchases(): LiveData<*>

    fun fetchPurchaseHistory():Promise<*>

    fun fetchSubscriptions(): Promise<*>

    fun restorePurchases(): Promise<*>

    fun checkEntitlement(entitlement: String): Promise<*>
}
