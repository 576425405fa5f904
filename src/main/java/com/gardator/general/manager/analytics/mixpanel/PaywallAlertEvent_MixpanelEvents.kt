/*
 * Maps the paywall alert view to a Mixpanel Pageview carrying page name, location and type.
 */
package com.gardator.general.manager.analytics.mixpanel

import com.gardator.modules.entrypoint.event.PaywallAlertEvent

fun PaywallAlertEvent.mpEventInfos() = when(this) {
    is PaywallAlertEvent.paywallAlertViewed -> listOf(MPEventInfo("Pageview", mapOf(
        "Page Name" to pageName,
        "location" to location,
        "type" to type
    )))
}
