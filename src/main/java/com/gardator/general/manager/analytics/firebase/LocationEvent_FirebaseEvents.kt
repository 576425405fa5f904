/*
 * Turns a manually selected address into a search event; other location events log nothing.
 */
package com.gardator.general.manager.analytics.firebase

import android.os.Bundle
import com.gardator.modules.location.event.LocationEvent

fun LocationEvent.firEventInfo(): FIREventInfo? = when (val event = this) {
    is LocationEvent.locationAddressFinderDidSelectAddress -> FIREventInfo(
        name = "search_manual_location",
        parameters = Bundle().apply {
            // A missing postal code or tenant is sent as "" rather than omitted.
            putString("zip_code", event.address.postalCode ?: "")
            putString("tenant_id", event.tenant?.id?.value ?: "")
        }
    )
    else -> null
}
