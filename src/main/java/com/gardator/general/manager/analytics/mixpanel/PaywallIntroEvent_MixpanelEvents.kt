package com.gardator.general.manager.analytics.mixpanel

import com.gardator.modules.entrypoint.event.PaywallIntroEvent

// Maps a paywall intro event to the Mixpanel events it produces.
fun PaywallIntroEvent.paywallIntroEventToMpEventInfos(): List<MPEventInfo> = when (val event = this) {
    is PaywallIntroEvent.paywallIntroViewed -> listOf(
        MPEventInfo(name = "Pageview", properties = mapOf("Page Name" to event.pageName, "location" to event.location, "type" to event.type))
    )
    is PaywallIntroEvent.paywallIntroClosed -> listOf(
        MPEventInfo(name = "Paywall Intro Closed", properties = mapOf("Page Name" to event.pageName, "location" to event.location, "type" to event.type))
    )
    is PaywallIntroEvent.paywallIntroContinued -> listOf(
        MPEventInfo(name = "Paywall Intro Continued", properties = mapOf("Page Name" to event.pageName, "location" to event.location, "type" to event.type))
    )
}
