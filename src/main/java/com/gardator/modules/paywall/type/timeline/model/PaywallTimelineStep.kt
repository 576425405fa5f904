/*
 * Screen states for the timeline paywall: loading, the offer to show, purchase or restore success,
 * and closing.
 */
package com.gardator.modules.paywall.type.timeline.model

sealed class PaywallTimelineStep {
    object Done : PaywallTimelineStep()
    object Success : PaywallTimelineStep()
    object Loading : PaywallTimelineStep()

    data class Subscription(val model: PaywallTimelineModel) : PaywallTimelineStep()
}
