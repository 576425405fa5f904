/*
 * Holds a snapshot of match wizard filter choices that can be turned into a JSON object and built
 * back from one, so the choices can be stored and restored. One constructor copies values out of a
 * MatchWizardFilter, keeping only ids for the sport and the tenants. The other constructor reads
 * the keys that toJson writes and fills in defaults where optional keys are absent. Both sides
 * must agree on each key name and encoding, such as dates as whole seconds and the location split
 * into type, name, tenant id and coordinate.
 */
package com.gardator.modules.match.wizard.interactor

import com.dalsatia.general.extension.from
import com.dalsatia.general.extension.toJson
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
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

class PersistedFilterValues : JSONMappable, JSONSerializable {

    val sportId: SportId
    val level: BigDecimal?
    val location: MatchWizardFilterLocationType
    val selectedDistance: Int?
    val tenantIds: List<TenantId>
    val dates: List<Date>
    val timeRanges: List<TimeRange>
    val genders: List<MatchGender>
    val additionalProperties: Map<Id, List<Id>>
    val otherTenantIds: List<TenantId>
    val order: MatchWizardFilterOrder
    val showMatchesOutsideMyLevel: Boolean
    val showFullMatches: Boolean
    val showFlexibleSuggestions: Boolean
    val showUnavailableClubs: Boolean
    val showOnlyGardatorMatches: Boolean

    /**
     * toJson writes this property rather than genders, so gender entries pass through
     * mapNotNullCatching before they are serialized.
     */
    val filteredGenders: List<MatchGender>
        get() = genders.mapNotNullCatching { it }

    /**
     * Keeps only the sport's id and each tenant's id rather than the full objects, so the JSON
     * form needs nothing more than ids.
     */
    constructor(
        filter: MatchWizardFilter
    ) : super() {
        this.sportId = filter.sport.id
        this.level = filter.level
        this.location = filter.location
        this.selectedDistance = filter.selectedDistance
        this.tenantIds = filter.tenants.map { it.id }

        this.dates = filter.dates
        this.timeRanges = filter.timeRanges
        this.additionalProperties = filter.additionalProperties
        this.otherTenantIds = filter.otherTenantIds
        this.order = filter.order

        this.showMatchesOutsideMyLevel = filter.showMatchesOutsideMyLevel
        this.showFullMatches = filter.showFullMatches
        this.showFlexibleSuggestions = filter.showFlexibleSuggestions
        this.showUnavailableClubs = filter.showUnavailableClubs
        this.showOnlyGardatorMatches = filter.showOnlyGardatorMatches
        this.genders = filter.genders
    }

    /**
     * Reads the keys that toJson writes. Plain get calls are used for keys toJson always writes,
     * and opt calls for keys that may be missing.
     */
    constructor(
        json: JSONObject
    ) : super(json) {
        this.sportId = SportId(json.getAny("sport_id"))
        this.level = json.getBigDecimal("level", 2)
        this.location = run {
            val type = json.getString("location_type")
            // The coordinate is read once and shared by every location branch, because toJson
            // writes location_coordinate for all three location types.
            val coord = Coordinate.from(json.getJSONObject("location_coordinate"))

            when(type) {
                "aroundMe" -> MatchWizardFilterLocationType.aroundMe(coord = coord)
                "location" -> MatchWizardFilterLocationType.location(
                    name = json.getString("location_name"),
                    coord = coord
                )
                "tenant" -> MatchWizardFilterLocationType.tenant(
                    id = TenantId(json.getAny("location_tenant_id")),
                    name = json.getString("location_name"),
                    coord = coord
                )
                else -> {
                    // An unknown location_type string falls back to aroundMe with the stored
                    // coordinate instead of failing the parse.
                    MatchWizardFilterLocationType.aroundMe(coord = coord)
                }
            }
        }
        // If the key is missing, selectedDistance is left null, which matches toJson leaving the
        // key out when the value is null.
        this.selectedDistance = json.optInt("selected_distance")

        this.tenantIds = json.getStringList("tenant_ids").map { TenantId(it) }

        // Stored values are seconds, and Date expects milliseconds. The toLong call comes before
        // the multiplication so it cannot overflow Int: 1700000000 becomes 1700000000000 ms.
        this.dates = json.getIntArray("dates").mapNotNullCatching {
            Date(it.toLong() * 1000)
        }
        this.timeRanges = json.getStringList("time_ranges").map { TimeRange(it) }

        this.additionalProperties = run {
            val rawAdditionalProperties = json.getJSONObject("additional_properties")
            val mapProperties = mutableMapOf<Id, List<Id>>()

            // Each key becomes an Id. If a value cannot be read as a string list, that key gets an
            // empty list, so one bad entry does not abort the whole parse and the key is still
            // kept.
            rawAdditionalProperties.keys().forEach { key ->
                mapProperties[Id(key)] = try {
                    rawAdditionalProperties.getStringList(key)
                        .map { Id(it) }
                } catch (_: Exception) {
                    emptyList()
                }
            }

            mapProperties
        }

        this.otherTenantIds = json.getStringList("other_tenant_ids").map { TenantId(it) }
        // A missing order key, or a raw value that fromRawValue maps to null, both give byDate.
        this.order = json.optString("order")?.let { MatchWizardFilterOrder.fromRawValue(it) } ?: MatchWizardFilterOrder.byDate

        // When this key is absent the flag defaults to true, unlike the flags below, which default
        // to false.
        this.showMatchesOutsideMyLevel = json.optBoolean("show_matches_outside_my_level") ?: true
        this.showFullMatches = json.optBoolean("show_full_matches") ?: false
        this.showFlexibleSuggestions = json.optBoolean("show_flexible_suggestions") ?: false
        this.showUnavailableClubs = json.optBoolean("show_unavailable_clubs") ?: false
        this.showOnlyGardatorMatches = json.optBoolean("show_only_gardator_matches") ?: false
        // Reverses toJson's use of rawValue by building each MatchGender from its stored string.
        this.genders = json.getStringList("genders").map { MatchGender(it) }
    }

    override fun toJson(): JSONObject {
        val json = JSONObject()

        json.putString("sport_id", sportId.value)
        json.putBigDecimal("level", level)

        // Each case writes location_type plus exactly the fields its parse branch reads back:
        // aroundMe writes no name, while tenant also writes location_tenant_id.
        when(val locationType = this.location) {
            is MatchWizardFilterLocationType.aroundMe -> {
                json.putString("location_type", "aroundMe")
                json.putObject("location_coordinate", locationType.coord.toJson())
            }
            is MatchWizardFilterLocationType.location -> {
                json.putString("location_type", "location")
                json.putString("location_name", locationType.name)
                json.putObject("location_coordinate", locationType.coord.toJson())
            }
            is MatchWizardFilterLocationType.tenant -> {
                json.putString("location_type", "tenant")
                json.putString("location_tenant_id", locationType.id.value)
                json.putString("location_name", locationType.name)
                json.putObject("location_coordinate", locationType.coord.toJson())
            }
        }

        // Writes the key only when a distance is set. The reader's optInt then restores null.
        selectedDistance?.let {
            json.putInt("selected_distance", it)
        }

        json.putStringList("tenant_ids", this.tenantIds.map { it.value })
        // Integer division drops the milliseconds, so a round trip truncates dates to whole
        // seconds. For example, 1700000999 ms becomes 1700000 s and is read back as 1700000000 ms.
        // The result is stored as Int to match getIntArray on read.
        json.putValue("dates", this.dates.map { (it.time / 1000).toInt() })
        json.putStringList("time_ranges", this.timeRanges.map { it.description })
        // Writes a nested object with one string list per property id, which is the shape the
        // reader walks key by key.
        val additionalPropertiesJSON = JSONObject()
        this.additionalProperties.forEach { (key, value) ->
            additionalPropertiesJSON.putStringList(key.value, value.map { it.value })
        }
        json.putObject("additional_properties", additionalPropertiesJSON)
        json.putStringList("other_tenant_ids", this.otherTenantIds.map { it.value })
        // Writes the rawValue string, which the reader passes to fromRawValue.
        json.putString("order", this.order.rawValue)

        json.putBoolean("show_matches_outside_my_level", this.showMatchesOutsideMyLevel)
        json.putBoolean("show_full_matches", this.showFullMatches)
        json.putBoolean("show_flexible_suggestions", this.showFlexibleSuggestions)
        json.putBoolean("show_unavailable_clubs", this.showUnavailableClubs)
        json.putBoolean("show_only_gardator_matches", this.showOnlyGardatorMatches)
        json.putStringList("genders", this.filteredGenders.map { it.rawValue })

        return json
    }
}
