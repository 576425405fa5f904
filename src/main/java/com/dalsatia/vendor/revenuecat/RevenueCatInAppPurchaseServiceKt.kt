/*
 * Builds the app's plan record from SDK customer info. It takes the first active subscription
 * identifier and looks up that product's purchase and expiration dates. The result is null if
 * there is no active subscription or the first identifier is blank.
 */
package com.dalsatia.vendor.revenuecat

import com.dalsatia.model.paywall.CustomerPlanInfo
import com.gardator.foundation.extension.nullIfBlank
import com.revenuecat.purchases.CustomerInfo

private fun findActivePlan(info: CustomerInfo): CustomerPlanInfo? {
    val activeSubscriptionIdentifier = info.activeSubscriptions.firstOrNull()?.nullIfBlank()
        ?: return null

    val purchaseDateForProductId = info.getPurchaseDateForProductId(activeSubscriptionIdentifier)
    val expirationDateForProductId =
        info.getExpirationDateForProductId(activeSubscriptionIdentifier)
    return CustomerPlanInfo(
        activeSubscriptionIdentifier,
        purchaseDateForProductId,
        expirationDateForProductId
    )
}

internal fun CustomerInfo.toCustomerPlanInfo(): CustomerPlanInfo? {
    return findActivePlan(this)
}
