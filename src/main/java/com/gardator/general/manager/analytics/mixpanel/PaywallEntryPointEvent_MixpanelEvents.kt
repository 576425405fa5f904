package com.gardator.general.manager.analytics.mixpanel

import com.gardator.modules.entrypoint.event.PaywallBannerEvent

// Maps a paywall entry point event to the Mixpanel events it produces.
fun PaywallBannerEvent.paywallBannerEventToMpEventInfos(): List<MPEventInfo> = when (val event = this) {
    is PaywallBannerEvent.paywallBannerShown -> listOf(
        MPEventInfo(name = "Paywall Entry Point Shown", properties = mapOf("location" to event.location, "type" to event.type))
    )
}
