/*
 * Holds the filter settings for the home matches list, built either from values or from JSON. The
 * JSON constructor drops a bad address, tenant or time range instead of failing. It turns
 * "time_frames" into a day-to-ranges map and "resource_properties" into an id-to-ids map. As in
 * the activities filter, equals covers every field and hashCode uses only sportId, giving 0 when
 * it is null.
 */
package com.gardator.modules.home.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Address
import com.dalsatia.model.generic.Id
import com.dalsatia.model.config.SportId
import com.dalsatia.model.tenant.Tenant
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.TimeRange

class HomeMatchesFilter: JSONMappable {
    val sportId: SportId?
    val address: Address?
    val tenant: Tenant?
    val userFiltered: Boolean?
    val radius: Int
    val timePreferences: Map<DayOfWeek, List<TimeRange>>?
    val resourceProperties: Map<Id, List<Id>>?

    constructor(sportId: SportId? = null, address: Address? = null, tenant: Tenant? = null, radius: Int, userFiltered: Boolean? = null, timePreferences: Map<DayOfWeek, List<TimeRange>>? = null, resourceProperties: Map<Id, List<Id>>? = null) {
        this.sportId = sportId
        this.address = address
        this.tenant = tenant
        this.radius = radius
        this.userFiltered = userFiltered
        this.timePreferences = timePreferences
        this.resourceProperties = resourceProperties
    }

    constructor(json: JSONObject) : super(json) {
        // Unlike the activities filter, a missing sport stays null here rather than defaulting.
        this.sportId = json.optString("sport_id")?.let { SportId(it) }
        this.address = json.optJSONObject("address")?.let {
            try {
                Address(it)
            } catch (e: Exception) {
                null
            }
        }
        this.tenant = json.optJSONObject("tenant")?.let {
            try {
                Tenant(it)
            } catch (e: Exception) {
                null
            }
        }
        // "user_filtered" and "time_frames" are read with get, while the other keys are read with
        // opt.
        this.userFiltered = json.getBoolean("user_filtered")
        // Without "radius" the filter uses 30000.
        this.radius = json.optInt("radius") ?: 30000
        this.timePreferences = mutableMapOf<DayOfWeek, List<TimeRange>>().apply {
            json.getJSONArray("time_frames").toObjectList().forEach { pref ->
                val dayOfWeek = pref.optString("day_of_week")?.let { DayOfWeek.fromRawValue(it) }
                val timeRanges = pref.optStringList("time_ranges")?.mapNotNullCatching {
                    try {
                        TimeRange(it)
                    } catch (e: Exception) {
                        null
                    }
                }
                if (dayOfWeek != null && timeRanges != null) {
                    // If two entries name the same day, the later one replaces the earlier ranges
                    // instead of merging with them.
                    this[dayOfWeek] = timeRanges
                }
            }
        }
        this.resourceProperties = json.optJSONObject("resource_properties")?.let {
            mutableMapOf<Id, List<Id>>().apply {
                for (idString in it.keys()) {
                    val id = Id(idString)
                    // When optStringList gives null for a key, that key maps to an empty list, so
                    // every key present in the object appears in the map.
                    this[id] = it.optStringList(idString)?.map { Id(it) }.orEmpty()
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other is HomeMatchesFilter) {
            if (this.sportId == other.sportId &&
                    this.address == other.address &&
                    this.tenant == other.tenant &&
                    this.radius == other.radius &&
                    this.userFiltered == other.userFiltered &&
                    this.timePreferences == other.timePreferences &&
                    this.resourceProperties == other.resourceProperties) {
                return true
            }
        }
        return false
    }
    override fun hashCode(): Int {
        return sportId?.hashCode() ?: 0
    }
}
