/*
 * Holds the persisted availability search settings: sport, result mode, sort order, radius,
 * per-property resource filters, date range and location. Constructor arguments left null fall
 * back to the Defaults values as the properties initialise, except dateRange, which stays null. A
 * second constructor rebuilds a filter from the JSON that toJSONObject writes. The two
 * with-methods return new instances with some settings replaced, and no property is ever
 * reassigned. equals and hashCode cover all seven properties, so callers can compare settings by
 * value.
 */
package com.gardator.modules.availability.interactor

import com.dalsatia.general.extension.fromJson
import com.dalsatia.general.extension.toJson
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.gardator.foundation.model.TimeZoneDateRange
import java.util.Objects

class AvailabilitySearchFilter(
    sportId: SportId? = null,
    mode: AvailabilitySearchInteractorMode? = null,
    sorting: AvailabilitySearchInteractorSort? = null,
    radius: Int? = null,
    filters: Map<Id, List<Id>>? = null,
    val dateRange: TimeZoneDateRange? = null,
    location: AvailabilitySearchInteractorLocation? = null
): JSONMappable(), JSONSerializable {

    class Defaults {
        companion object {
            @JvmStatic val defaultSportId = SportId.PADEL
            @JvmStatic val defaultMode = AvailabilitySearchInteractorMode.allResults
            /**
             * defaultRadius reuses this value, and the interactor uses it as its fixed maximum
             * radius when discarding tenants.
             */
            @JvmStatic val defaultDistance = 50_000
            @JvmStatic val defaultRadius = defaultDistance
            @JvmStatic val defaultSorting = AvailabilitySearchInteractorSort.distance
            @JvmStatic val defaultResourceProperties: Map<Id, List<Id>>? = null
            @JvmStatic val defaultLocation = AvailabilitySearchInteractorLocation.userLocation
        }
    }

    val sportId = sportId ?: Defaults.defaultSportId
    val mode = mode ?: Defaults.defaultMode
    val sorting = sorting ?: Defaults.defaultSorting
    val radius = radius ?: Defaults.defaultRadius
    val resourceProperties = filters ?: Defaults.defaultResourceProperties
    val location = location ?: Defaults.defaultLocation

    /**
     * Any missing key yields null and therefore the default; mode and sorting go through
     * fromRawValue, so an unrecognised raw value also falls back to the default.
     */
    constructor(json: JSONObject): this(
        sportId = json.getString("sport_id")?.let { SportId(it) },
        mode = AvailabilitySearchInteractorMode.fromRawValue(json.getString("mode")),
        sorting = AvailabilitySearchInteractorSort.fromRawValue(json.getString("sorting")),
        radius = json.getInt("radius"),
        filters = parseResourceProperties(json),
        dateRange = parseDateRange(json),
        location = json.getJSONObject("location")?.let { AvailabilitySearchInteractorLocation.fromJson(it) }
    )

    private companion object {
        private fun parseDateRange(json: JSONObject): TimeZoneDateRange? {
            // A date_range object whose parsing throws is dropped instead of failing the whole
            // filter.
            return json.getJSONObject("date_range")?.let {
                try {
                    TimeZoneDateRange.fromJson(it)
                } catch (e: Exception) {
                    null
                }
            }
        }

        private fun parseResourceProperties(json: JSONObject): Map<Id, List<Id>>? {
            // Every key of resource_properties becomes an Id mapped to its string list as Ids, and
            // a key without a readable list maps to an empty list. Example: {"a": ["x", "y"]}
            // gives Id("a") -> [Id("x"), Id("y")].
            return json.getJSONObject("resource_properties")?.let { resourceProperties ->
                val map = mutableMapOf<Id, List<Id>>()
                resourceProperties.toMap().keys.forEach { key ->
                    map.put(Id(key), resourceProperties.getStringList(key)?.map { Id(it) } ?: emptyList())
                }
                map
            }
        }
    }

    /**
     * Keeps mode, sorting and radius; the caller supplies the rest, including filters, which the
     * interactor's search passes as null when the sport changes.
     */
    fun withSportId(
        sportId: SportId,
        filters: Map<Id, List<Id>>?,
        dateRange: TimeZoneDateRange?,
        location: AvailabilitySearchInteractorLocation
    ): AvailabilitySearchFilter {
        return AvailabilitySearchFilter(
            sportId = sportId,
            filters = filters,
            mode = mode,
            sorting = sorting,
            radius = radius,
            dateRange = dateRange,
            location = location
        )
    }

    /**
     * Keeps sportId, dateRange and location while replacing the other four settings.
     */
    fun withModeSortingRadiusFilters(
        mode: AvailabilitySearchInteractorMode,
        sorting: AvailabilitySearchInteractorSort,
        radius: Int,
        filters: Map<Id, List<Id>>?
    ): AvailabilitySearchFilter {
        return AvailabilitySearchFilter(
            sportId = sportId,
            filters = filters,
            mode = mode,
            sorting = sorting,
            radius = radius,
            dateRange = dateRange,
            location = location
        )

    }

    override fun toJSONObject(): JSONObject {
        val dictionary = JSONObject()

        dictionary.putString("sport_id", sportId.description)
        dictionary.putString("mode", mode.rawValue)
        dictionary.putString("sorting", sorting.rawValue)
        dictionary.putInt("radius", radius)

        // Null or empty filters are left out, so reading the JSON back gives null rather than an
        // empty map, and the two filters then differ under equals.
        resourceProperties?.takeIf { it.isNotEmpty() }?.let { filters ->
            val filtersJson = JSONObject()
            filters.forEach { (key, value) ->
                filtersJson.putStringList(key.value, value.map { it.value })
            }
            dictionary.putObject("resource_properties", filtersJson)
        }

        // date_range is written only when set, while location is always written.
        dateRange?.let {
            dictionary.putObject("date_range", it.toJson())
        }

        dictionary.putObject("location", location.toJson())

        return dictionary
    }

    override fun equals(other: Any?): Boolean {
        return other is AvailabilitySearchFilter &&
                sportId == other.sportId &&
                mode == other.mode &&
                sorting == other.sorting &&
                radius == other.radius &&
                resourceProperties == other.resourceProperties &&
                dateRange == other.dateRange &&
                location == other.location
    }

    override fun hashCode(): Int {
        return Objects.hash(sportId, mode, sorting, radius, resourceProperties, dateRange, location)
    }
}
