package com.gardator.modules.notification.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.gardator.foundation.extension.mapNotNullCatching

/**
 * Configuration of the create-alert entry point: the kind of entry point
 * and the locations where it is shown.
 */
class PriorityAlertEntryPointConfiguration: JSONMappable {
    val entryPointType: PriorityAlertEntryPointType
    val locations: List<PriorityAlertEntryPointLocation>

    constructor(
        entryPointType: PriorityAlertEntryPointType = PriorityAlertEntryPointType.none,
        locations: List<PriorityAlertEntryPointLocation> = listOf()
    ): super() {
        this.entryPointType = entryPointType
        this.locations = locations
    }

    constructor(string: String) : this(JSONObject(string))

    constructor(json: JSONObject) : super(json) {
        // A missing list gives an empty one; unknown location strings are dropped rather than
        // failing the parse.
        locations = json.optStringList("locations").orEmpty()
            .mapNotNullCatching { PriorityAlertEntryPointLocation.fromRawValue(it) }

        // A missing or unknown type falls back to none.
        entryPointType = runCatching {
            enumValueOf<PriorityAlertEntryPointType>(
                json.optString("entrypoint_type") ?: PriorityAlertEntryPointType.none.toString()
            )
        }.getOrDefault(PriorityAlertEntryPointType.none)
    }

    fun containsLocation(location: PriorityAlertEntryPointLocation): Boolean = locations.contains(location)
}
