/*
 * Lists the screens of the paywall flow. Only Subscription carries data: the plan and the rate to
 * preselect.
 */
package com.gardator.modules.paywall.viewmodel

import com.gardator.modules.paywall.model.Plan
import com.gardator.modules.paywall.model.Rate

internal sealed class PaywallStep {
    data class Subscription(val plan: Plan, val selectedRate: Rate) : PaywallStep()
    object Notify: PaywallStep()
    object Success : PaywallStep()
    object Done: PaywallStep()
}
