/*
 * Holds the loaded paywall data: the premium feature list plus the monthly and annual purchases.
 */
package com.gardator.modules.paywall.type.paywall.model

import com.dalsatia.model.paywall.InAppPurchase

class PaywallModel(
    private val groupName: String,
    val premiumFeatures: List<String>,
    val monthly: InAppPurchase,
    val annual: InAppPurchase,
)
