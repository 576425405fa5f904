/*
 * Holds the search criteria for the public match list as an immutable value. It is built either
 * from arguments or from a JSON object, and toJson writes the same keys that the JSON constructor
 * reads. The with and withResourceProperties methods return a copy with a single field replaced.
 * count reports how many fields differ from Defaults, and equals and hashCode cover all seven
 * fields.
 */
package com.gardator.modules.match.interactor

import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Address
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.Tenant
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.TimeRange

/**
 * Filter for the results in the [MatchPublicListInteractor].
 *
 * @property sportId Sport ID selected by the user. Takes [Defaults.sportId] by default.
 * @property address Address where the match takes place.
 * @property tenant Tenant where the match takes place.
 * @property radius Maximum distance to include in matches.
 * @property userFiltered Indicates if the user has selected some filter.
 * @property timePreferences Indicates what days of the week and times of day to show matches on.
 * @property resourceProperties Indicates which resource properties to show which, being the main object a map key-values, where the keys are groups of properties and the values, the available properties within those groups
 */
class MatchPublicListInteractorFilter : JSONMappable, JSONSerializable {

    /**
     * Fallback values used by both constructors and the baseline that count compares against; two
     * filters built with no arguments have a count of zero.
     */
    class Defaults {
        companion object {
            val sportId: SportId = SportId.PADEL
            val address: Address? = null
            val tenant: Tenant? = null
            val radius: Int = 30_000
            val timePreferences: Map<DayOfWeek, List<TimeRange>>? = null
            val userFiltered: Boolean = false
            val resourceProperties: Map<Id, List<Id>>? = null
        }
    }

    val sportId: SportId
    val address: Address?
    val tenant: Tenant?
    val radius: Int
    val userFiltered: Boolean
    /**
     * Not compared by count, so a filter that differs only in time preferences still reports a
     * count of zero.
     */
    val timePreferences: Map<DayOfWeek, List<TimeRange>>?
    val resourceProperties: Map<Id, List<Id>>?

    /** @return Number of non-default values present on the filter. */
    val count: Int
        get() = listOf(
            sportId != Defaults.sportId,
            address != Defaults.address,
            tenant != Defaults.tenant,
            tenant == null && radius != Defaults.radius,
            userFiltered != Defaults.userFiltered,
            resourceProperties != Defaults.resourceProperties
        ).count { it }

    /**
     * sportId and userFiltered accept null and replace it with the default, while the other
     * parameters use their default only when omitted, so passing an explicit null address or
     * tenant keeps null.
     */
    constructor(
        sportId: SportId? = null,
        address: Address? = Defaults.address,
        tenant: Tenant? = Defaults.tenant,
        radius: Int = Defaults.radius,
        userFiltered: Boolean? = null,
        timePreferences: Map<DayOfWeek, List<TimeRange>>? = Defaults.timePreferences,
        resourceProperties: Map<Id, List<Id>>? = Defaults.resourceProperties
    ) {
        this.sportId = sportId ?: Defaults.sportId
        this.address = address
        this.tenant = tenant
        this.radius = radius
        this.userFiltered = userFiltered ?: Defaults.userFiltered
        this.timePreferences = timePreferences
        this.resourceProperties = resourceProperties
    }

    /**
     * Reads the keys written by toJson, so a change to a key name must be made on both sides.
     */
    constructor(json: JSONObject) : super(json) {
        sportId = json.optString("sport_id")?.let { SportId(it) } ?: Defaults.sportId
        // A malformed address or tenant object becomes null instead of aborting the whole parse.
        address = json.optJSONObject("address")?.let { try { Address(it) } catch (e: Exception) { null } }
        tenant = json.optJSONObject("tenant")?.let { try { Tenant(it) } catch (e: Exception) { null } }
        // Read with the required getter rather than an opt getter, so no default is substituted
        // for user_filtered.
        userFiltered = json.getBoolean("user_filtered")
        // A missing radius falls back to Defaults.radius, which is 30_000.
        radius = json.optInt("radius") ?: Defaults.radius
        // Always yields a map, and an empty one when time_frames has no entries, so a filter
        // written with null time preferences is read back with an empty map and no longer equals
        // the original.
        timePreferences = mutableMapOf<DayOfWeek, List<TimeRange>>().also { dict ->
            json.getJSONArray("time_frames").forEach { e ->
                val dayOfWeek = e.optString("day_of_week")?.let { DayOfWeek(it) }
                // Unparseable time ranges are skipped
                val timeRanges = e.optStringList("time_ranges")?.mapNotNullCatching { TimeRange(it) }
                // Frames without a day or without a time_ranges list are dropped, and a day that
                // repeats keeps the ranges of its last frame.
                if (dayOfWeek != null && timeRanges != null) {
                    dict[dayOfWeek] = timeRanges
                }
            }
        }
        // Each key becomes a group Id and its string list becomes the member Ids; for example
        // {"g1":["a","b"]} gives g1 mapped to [a, b], and a key whose value is not a string list
        // maps to an empty list.
        resourceProperties = json.optJSONObject("resource_properties")?.let {
            it.asMap().keys.map { k -> Id(k) to it.optStringList(k)?.map { v -> Id(v) }.orEmpty() }.toMap()
        }
    }

    override fun toJson(): JSONObject {
        val json = JSONObject()

        json.putString("sport_id", sportId.description)

        address?.let { json.putObject("address", it.toJson()) }

        tenant?.let { json.putObject("tenant", it.toJson()) }

        json.putInt("radius", radius)

        json.putBoolean("user_filtered", userFiltered)

        // Always written, as an empty array when there are no time preferences.
        json.putArray("time_frames", JSONArray().also {
            timePreferences?.forEach { (dayOfWeek, timeRanges) ->
                it.add(JSONObject().also { e ->
                    e.putString("day_of_week", dayOfWeek.description)
                    e.putStringList("time_ranges", timeRanges.map { it.description })
                })
            }
        })

        // An empty map is omitted and so reads back as null, which means a filter with an empty
        // map does not survive a round trip as equal.
        resourceProperties?.takeIf { it.isNotEmpty() }?.let { json.putObject("resource_properties", JSONObject().also { resourceProperties ->
            it.forEach { (property, values) ->
                resourceProperties.putStringList(property.value, values.map { it.value })
            }
        }) }

        return json
    }

    /**
     * Each copy method builds a new instance through the primary constructor and leaves this one
     * unchanged.
     */
    fun with(timePreferences: Map<DayOfWeek, List<TimeRange>>) = MatchPublicListInteractorFilter(
        sportId,
        address,
        tenant,
        radius,
        userFiltered,
        timePreferences,
        resourceProperties
    )

    fun with(sportId: SportId) = MatchPublicListInteractorFilter(
        sportId,
        address,
        tenant,
        radius,
        userFiltered,
        timePreferences,
        resourceProperties
    )

    fun withResourceProperties(resourceProperties: Map<Id, List<Id>>) =
        MatchPublicListInteractorFilter(
            sportId,
            address,
            tenant,
            radius,
            userFiltered,
            timePreferences,
            resourceProperties
        )

    override fun equals(other: Any?): Boolean = when (other) {
        is MatchPublicListInteractorFilter ->
            sportId == other.sportId
                    && address == other.address
                    && tenant == other.tenant
                    && radius == other.radius
                    && userFiltered == other.userFiltered
                    && timePreferences == other.timePreferences
                    && resourceProperties == other.resourceProperties
        else -> false
    }

    /**
     * Folds the field hashes as r * 31 + i starting from 0, so two hashes a and b give a * 31 + b;
     * null fields contribute 0 through Kotlin's nullable hashCode.
     */
    override fun hashCode(): Int = listOf(
        sportId.hashCode(),
        address.hashCode(),
        tenant.hashCode(),
        radius,
        userFiltered.hashCode(),
        timePreferences.hashCode(),
        resourceProperties.hashCode()
    ).fold(0) { r, i -> r * 31 + i }
}
