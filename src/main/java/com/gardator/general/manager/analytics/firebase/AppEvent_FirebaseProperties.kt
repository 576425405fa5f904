package com.gardator.general.manager.analytics.firebase

import com.gardator.general.manager.appevent.AppEvent

/**
 * Maps a [AppEvent] event into a [FIRUserProperty] list
 */
fun AppEvent.firUserProperties(): List<FIRUserProperty> = when (val event = this) {
    is AppEvent.availabilitySearch -> listOf(FIRUserProperty("last_search_postal_code", event.address.postalCode))
    is AppEvent.didLaunchApp -> listOf(FIRUserProperty("gardator_app_version", event.version))
    else -> listOf()
}
