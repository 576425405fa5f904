/*
 * Maps each LocationEvent to exactly one MPEventInfo. Several branches merge property maps with
 * plus, and later maps override earlier ones on a shared key.
 */
package com.gardator.general.manager.analytics.mixpanel

import com.gardator.modules.location.event.LocationEvent

/**
 * When a selected address carries a tenant, the tenant's properties are merged in and "Result
 * Type" is "Club"; otherwise it is "Location". A missing API timezone is sent as the text
 * "missing".
 */
fun locationEventInfo(event: LocationEvent): MPEventInfo = when (event) {
    is LocationEvent.locationAddressFinderOpen -> MPEventInfo(
        "Toggled Searchbox",
        emptyMap(),
    )
    is LocationEvent.locationAddressFinderDidSelectAddress -> MPEventInfo(
        "Clicked Result Field",
        event.address.properties() +
            (event.tenant?.properties() ?: emptyMap()) +
            mapOf(
                "Value" to event.query,
                "Result Type" to if (event.tenant != null) "Club" else "Location",
            ),
    )
    is LocationEvent.locationAddressFinderTimezoneIncluded -> MPEventInfo(
        "Address Finder TimeZone",
        mapOf(
            "Source" to event.source,
            "Timezone Allowed" to event.allowed,
            "Fetched TimeZone" to (event.apiTimeZone ?: "missing"),
            "Device TimeZone" to event.deviceTimeZone,
        ),
    )
    is LocationEvent.newLocationCreated -> MPEventInfo(
        "New Location Created",
        buildMap {
            // buildMap adds each key in order, so an optional field can be left out rather than
            // sent as null.
            put("Location", event.place.address.formattedAddress)
            put("Location Name", event.place.name)
            put("Number of courts", event.place.courts.size)
            // "Description" is present only when the place has one.
            event.place.description?.let { put("Description", it) }
            // "Is New" is the inverse of edited: for example, edited = false sends true.
            put("Is New", !event.edited)
        },
    )
    is LocationEvent.gardatorClubAlertShown -> MPEventInfo(
        "Gardator Club alert shown",
        event.bizAddress.properties() + mapOf(
            "Business Place Id" to event.bizId,
            "Business Place Name" to event.bizName,
            "Business Place Location" to event.bizAddress.formattedAddress,
            "Location Name" to event.tenant.name,
            "Location" to event.tenant.address.formattedAddress,
            "Tenant Id" to event.tenant.id.value,
        ),
    )
    is LocationEvent.startMatchFromCommunityMatch -> MPEventInfo(
        "Start a match from CM",
        event.tenant.address.properties() + mapOf(
            "Location Name" to event.tenant.name,
            "Location" to event.tenant.address.formattedAddress,
            "Tenant Id" to event.tenant.id.value,
        ),
    )
}
