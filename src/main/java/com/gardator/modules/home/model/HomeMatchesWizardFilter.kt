/*
 * Holds the saved settings of a match search wizard and rebuilds them either from a JSON object or
 * from explicit values. The JSON constructor reads each key into an immutable field. It converts
 * second-based timestamps to dates and string lists to ids and ranges, and turns missing optional
 * flags and lists into false or empty. The second constructor supplies the same defaults for
 * omitted arguments. The getters valid and timePreferences work out their answers from dates and
 * timeRanges on every read, so valid reflects the current day at the moment it is called.
 */
package com.gardator.modules.home.model

import com.dalsatia.general.extension.fromJson
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.startOfDay
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.toDayOfWeek
import com.gardator.foundation.model.TimeRange
import java.math.BigDecimal
import java.util.Date

class HomeMatchesWizardFilter: JSONMappable {

	val sportId: SportId
	val level: BigDecimal
	val coordinate: Coordinate
	val selectedDistance: Int?
	val tenantIds: List<TenantId>
	val dates: List<Date>
	val timeRanges: List<TimeRange>
	/**
	 * Keyed by property id; a key whose value cannot be read as a string list maps to an empty
	 * list rather than failing the whole parse.
	 */
	val additionalProperties: Map<Id, List<Id>>
	val showOnlyGardatorMatches: Boolean
	val genders: List<MatchGender>
	val showFullMatches: Boolean

	/**
	 * A stored wizard search stays usable while one of its days is today or later; a filter whose
	 * days are all past falls back to the promoted matches.
	 */
	val valid: Boolean
		get() = dates.any { !it.before(Date().startOfDay()) }

	/**
	 * The chosen time ranges on the week day of every chosen date; null without time ranges, so
	 * no time filter is sent.
	 */
	val timePreferences: Map<DayOfWeek, List<TimeRange>>?
		get() = timeRanges.takeIf { it.isNotEmpty() }?.let { ranges ->
			dates.map { it.toDayOfWeek() }.distinct().associateWith { ranges }
		}

	constructor(
		json: JSONObject
	): super(json) {
		this.sportId                   = SportId(json.getString("sport_id"))
		this.level                     = json.getBigDecimal("level", 2)
		this.coordinate                = Coordinate.fromJson(json.getJSONObject("location_coordinate"))
		this.selectedDistance          = json.optInt("selected_distance")
		this.tenantIds                 = json.getStringList("tenant_ids").map { TenantId(it) }
		// Entries that are not numbers are skipped, and numbers are cut to Int before being read
		// as seconds, so 1700000000 becomes the Date at 1700000000000 ms.
		this.dates                     = json.getList("dates").mapNotNull { (it as? Number)?.toInt() }.mapNotNullCatching { this.toDate(it) }
		
		this.timeRanges                = json.getStringList("time_ranges").map { TimeRange(it) }

		val additionalPropertiesJSON = json.getJSONObject("additional_properties")
        val additionalProperties = mutableMapOf<Id, List<Id>>()

        for (key in additionalPropertiesJSON.keys()) {
            val id = Id(key)
            // The catch keeps one bad entry from stopping the constructor, and its key is still
            // stored with an empty list.
            val propertyIds = try {
                val propertyIdsList = additionalPropertiesJSON.getStringList(key)
                propertyIdsList.map { Id(it) }
            } catch (e: Exception) {
                null
            }
            additionalProperties[id] = propertyIds ?: emptyList()
        }
        this.additionalProperties = additionalProperties
		
		this.showOnlyGardatorMatches = json.optBoolean("show_only_gardator_matches") ?: false

        // An absent genders list yields an empty list, and each raw string goes through
        // MatchGender.fromRawValue.
        this.genders = json.optStringList("genders")?.mapNotNullCatching { this.toMatchGender(it) } ?: emptyList()
		// An absent flag reads as false: full matches are left out.
		this.showFullMatches = json.optBoolean("show_full_matches") ?: false
	}

	// Constructor with explicit named params
	constructor(
		sportId: SportId,
		level: BigDecimal,
		coordinate: Coordinate,
		selectedDistance: Int? = null,
		tenantIds: List<TenantId> = emptyList(),
		dates: List<Date>,
		timeRanges: List<TimeRange>,
		additionalProperties: Map<Id, List<Id>> = emptyMap(),
		showOnlyGardatorMatches: Boolean = false,
		genders: List<MatchGender> = emptyList(),
		showFullMatches: Boolean = false
	) {
		this.sportId = sportId
		this.level = level
		this.coordinate = coordinate
		this.selectedDistance = selectedDistance
		this.tenantIds = tenantIds
		this.dates = dates
		this.timeRanges = timeRanges
		this.additionalProperties = additionalProperties
		this.showOnlyGardatorMatches = showOnlyGardatorMatches
		this.genders = genders
		this.showFullMatches = showFullMatches
	}

	// Converts a UTC timestamp in seconds to a Date
	private fun toDate(i: Int): Date {
		// Widening to Long before multiplying matters, because 1700000000 × 1000 is beyond Int
		// range and would wrap.
		return Date(i.toLong() * 1000)
	}

	private fun toMatchGender(it: String) = MatchGender.fromRawValue(it)
}
