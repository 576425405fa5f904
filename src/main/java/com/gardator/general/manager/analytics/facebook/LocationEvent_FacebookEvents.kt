/*
 * Maps a manually chosen address to "search_manual_location" with its postal code and tenant id,
 * each empty when missing.
 */
package com.gardator.general.manager.analytics.facebook

import android.os.Bundle
import com.gardator.modules.location.event.LocationEvent

fun LocationEvent.locationEventInfo(): FBEventInfo? = when (this) {
    is LocationEvent.locationAddressFinderDidSelectAddress -> FBEventInfo("search_manual_location", null,
        Bundle().apply {
            putString("zip_code", address.postalCode ?: "")
            putString("tenant_id", tenant?.id?.value ?: "")
        }
    )
    else -> null
}
