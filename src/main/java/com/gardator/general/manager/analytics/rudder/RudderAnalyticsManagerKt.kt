/*
 * Picks which app events RudderAnalyticsManager tracks. It reuses the Mixpanel event descriptions,
 * but only for payments that completed or reloaded.
 */
package com.gardator.general.manager.analytics.rudder

import com.gardator.general.manager.analytics.mixpanel.MPEventInfo
import com.gardator.general.manager.analytics.mixpanel.mpEventInfos
import com.gardator.modules.payment.event.PaymentEvent
import com.gardator.mozart.managers.event.IAppEvent

fun ruEventInfos(event: IAppEvent): List<MPEventInfo> {
    return buildRuEventInfos(event)
}

private fun buildRuEventInfos(event: IAppEvent): List<MPEventInfo> {
    return when (event) {
        is PaymentEvent -> {
            if (event.isPaymentCompletedOrReloaded()) {
                // Names get a " POC" suffix and keep their properties, so a payment info named
                // "Purchase" is tracked as "Purchase POC".
                event.mpEventInfos().map { paymentEventInfo ->
                    MPEventInfo(
                        paymentEventInfo.name + " POC",
                        paymentEventInfo.properties
                    )
                }
            } else emptyList()
        }

        else -> emptyList()
    }
}

fun PaymentEvent.isPaymentCompletedOrReloaded() = this is PaymentEvent.paymentComplete || this is PaymentEvent.paymentReload
