/*
 * Lists the paywall screen states: a Subscription step with its model and current choice, plus
 * Loading, Success and Done.
 */
package com.gardator.modules.paywall.type.paywall.model

import com.dalsatia.model.paywall.InAppPurchase

sealed class PaywallStep {
    data class Subscription(
        val paywallModel: PaywallModel,
        val selectedInAppPurchase: InAppPurchase
    ) : PaywallStep()

    object Loading : PaywallStep()
    object Success : PaywallStep()
    object Done : PaywallStep()
}
