/*
 * Holds one snapshot of the match wizard filter values and moves it from a MatchWizardFilter or a
 * JSON object and back out to JSON. One constructor copies from a MatchWizardFilter; the other
 * parses the JSON that toJson writes. Both directions must be given the same orderKey, since the
 * order is the only field whose key is chosen outside this class. Dates travel as whole seconds
 * since the epoch, time ranges as their description strings and the location as a tagged object.
 */
package com.gardator.modules.match.wizard.interactor.filters

import com.dalsatia.general.extension.fromJson
import com.dalsatia.general.extension.toJson
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.model.TimeRange
import com.gardator.modules.match.wizard.model.MatchWizardFilter
import com.gardator.modules.match.wizard.model.MatchWizardFilterLocationType
import com.gardator.modules.match.wizard.model.MatchWizardFilterOrder
import java.math.BigDecimal
import java.util.Date

class PersistedFilterValues {
    val sportId: SportId
    val level: BigDecimal?
    val locationType: MatchWizardFilterLocationType
    val selectedDistance: Int?
    val tenantIds: List<TenantId>
    val dates: List<Date>
    val timeRanges: List<TimeRange>
    val additionalProperties: Map<Id, List<Id>>
    val otherTenantIds: List<TenantId>
    val order: MatchWizardFilterOrder
    val showUnavailableClubs: Boolean
    val showOnlyGardatorMatches: Boolean
    val genders: List<MatchGender>

    /**
     * Keeps only the ids of the selected tenants and of the sport, not the full objects.
     */
    constructor(filter: MatchWizardFilter) {
        sportId = filter.sport.id
        level = filter.level
        locationType = filter.location
        selectedDistance = filter.selectedDistance
        tenantIds = filter.tenants.map { it.id }
        dates = filter.dates
        timeRanges = filter.timeRanges
        additionalProperties = filter.additionalProperties
        otherTenantIds = filter.otherTenantIds
        order = filter.order
        showUnavailableClubs = filter.showUnavailableClubs
        showOnlyGardatorMatches = filter.showOnlyGardatorMatches
        genders = filter.genders
    }

    constructor(
        json: JSONObject,
        orderKey: String,
        defaultOrder: MatchWizardFilterOrder
    ) {
        sportId = SportId(json.getString("sport_id"))
        level = json.getBigDecimal("level", 2)
        val locationTypeName = json.optString("location_type")
        // The coordinate is shared by every location type
        val coordinate = Coordinate.fromJson(json.getJSONObject("location_coordinate"))
        // Any location_type other than "location" or "tenant", including the "aroundMe" tag that
        // toJson writes or a missing key, restores an aroundMe location.
        locationType = when (locationTypeName) {
            "location" -> MatchWizardFilterLocationType.location(
                json.optString("location_name").orEmpty(),
                coordinate
            )
            "tenant" -> MatchWizardFilterLocationType.tenant(
                TenantId(json.getString("location_tenant_id")),
                json.optString("location_name").orEmpty(),
                coordinate
            )
            else -> MatchWizardFilterLocationType.aroundMe(
                coordinate
            )
        }
        // Read as optional, matching toJson, which writes the key only for a non-null distance.
        selectedDistance = json.optInt("selected_distance")
        tenantIds = json.getStringList("tenant_ids")
            .map { TenantId(it) }
        // Stored values are seconds; multiplying by 1000 gives milliseconds, so 90 becomes 90000
        // ms after the epoch.
        dates = json.getList("dates")
            .mapNotNullCatching { Date((it as Number).toLong() * 1000L) }
        timeRanges = json.getStringList("time_ranges")
            .map { TimeRange(it) }
        additionalProperties = json.getJSONObject("additional_properties")
            .let { json ->
                json.keys().associate {
                    // A value that getStringList cannot read throws, is caught and becomes an
                    // empty list, so one bad property does not abort the whole parse.
                    Id(it) to ((try {
                        json.getStringList(it).map { Id(it) }
                    } catch (e: Exception) {
                        null
                    }) ?: listOf())
                }
            }
        otherTenantIds = json.getStringList("other_tenant_ids")
            .map { TenantId(it) }
        // An absent order key falls back to the caller's defaultOrder.
        order = json.optString(orderKey)
            ?.let { MatchWizardFilterOrder.fromRawValue(it) }
            ?: defaultOrder
        // Absent flags read as false, here and on the next line.
        showUnavailableClubs = json.optBoolean("show_unavailable_clubs") ?: false
        showOnlyGardatorMatches = json.optBoolean("show_only_gardator_matches") ?: false
        // A missing genders list yields an empty list rather than failing.
        genders = json.optStringList("genders")
            ?.mapNotNullCatching { MatchGender.fromRawValue(it) }
            ?: listOf()
    }

    fun toJson(orderKey: String) = JSONObject().apply {
        putString("sport_id", sportId.value)
        putBigDecimal("level", level)
        // The tags written here are the ones the JSON constructor matches; aroundMe stores only
        // the coordinate, so it has no name to restore.
        when (locationType) {
            is MatchWizardFilterLocationType.aroundMe -> {
                putString("location_type", "aroundMe")
                putObject("location_coordinate", locationType.coord.toJson())
            }
            is MatchWizardFilterLocationType.location -> {
                putString("location_type", "location")
                putString("location_name", locationType.name)
                putObject("location_coordinate", locationType.coord.toJson())
            }
            is MatchWizardFilterLocationType.tenant -> {
                putString("location_type", "tenant")
                putString("location_tenant_id", locationType.id.value)
                putString("location_name", locationType.name)
                putObject("location_coordinate", locationType.coord.toJson())
            }
        }
        // Null distances are left out instead of being written.
        selectedDistance?.let { putInt("selected_distance", it) }
        putStringList("tenant_ids", tenantIds.map { it.value })
        // Integer division drops the milliseconds, so a date at 90500 ms is stored as 90 and read
        // back as 90000.
        putValue("dates", dates.map { (it.time / 1000).toInt() })
        putStringList("time_ranges", timeRanges.map { it.description })
        // Nested object keyed by each property id's value, each entry holding its value ids as
        // strings.
        val json =
            JSONObject().apply {
                for ((key, ids) in additionalProperties) {
                    putStringList(key.value, ids.map { it.value })
                }
            }
        putObject("additional_properties", json)
        putStringList("other_tenant_ids", otherTenantIds.map { it.value })
        putString(orderKey, order.rawValue)
        putBoolean("show_unavailable_clubs", showUnavailableClubs)
        putBoolean("show_only_gardator_matches", showOnlyGardatorMatches)
        putStringList("genders", genders.mapNotNullCatching { it.rawValue })
    }
}
