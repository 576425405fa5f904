package com.gardator.general.manager.analytics.firebase

import com.gardator.mozart.managers.event.MozartEvent

/**
 * Maps a [MozartEvent] event into a [FIREventInfo]
 */
fun MozartEvent.firEventInfo(): FIREventInfo? = when (val event = this) {
    is MozartEvent.tabChange -> FIREventInfo(name = "tab_${event.toTabItem.id}_enter", parameters = null)
    else -> null
}
