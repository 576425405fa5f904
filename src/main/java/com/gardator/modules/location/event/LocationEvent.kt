/*
 * Events the location screens send through the app event system. The sealed hierarchy lets a
 * handler's when cover every case. Events with nothing to carry are objects, and the rest are data
 * classes holding what was chosen or shown.
 */
package com.gardator.modules.location.event

import com.dalsatia.model.generic.Address
import com.dalsatia.model.location.Place
import com.dalsatia.model.tenant.Tenant
import com.gardator.mozart.managers.event.IAppEvent

sealed class LocationEvent : IAppEvent {

    object locationAddressFinderOpen : LocationEvent()
    data class gardatorClubAlertShown(val bizId : String, val bizName : String, val bizAddress : Address, val tenant : Tenant) : LocationEvent()
    data class newLocationCreated(val place : Place, val edited: Boolean): LocationEvent()
    data class startMatchFromCommunityMatch(val tenant: Tenant): LocationEvent()

    data class locationAddressFinderDidSelectAddress(
        val query: String,
        val address: Address,
        val tenant: Tenant?
    ) : LocationEvent()

    /**
     * apiTimeZone may be null, while deviceTimeZone is always set.
     */
    data class locationAddressFinderTimezoneIncluded(
        val source: String,
        val allowed: Boolean,
        val apiTimeZone: String?,
        val deviceTimeZone: String
    ) : LocationEvent()
}
