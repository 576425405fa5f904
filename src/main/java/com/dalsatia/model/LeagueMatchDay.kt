/*
 * Builds one league match day from JSON: a from date and a to date in yyyy-MM-dd form, plus the
 * match ids for each group. Both dates are required, and either one failing to parse throws. The
 * match references are optional. Equality compares the map and both dates, while hashCode uses
 * only the map; this stays consistent because equal objects share the same map.
 */
package com.dalsatia.model

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.gardator.foundation.extension.Dates
import java.util.Date
import java.util.TimeZone

class LeagueMatchDay: JSONMappable {
	// properties
	val fromDate: Date
	val toDate: Date
	val matchesId: Map<GroupId, List<MatchId>>

	//region Constructors
	constructor(json: JSONObject): super(json) {
		// from
		val fromText = json.getString("from")
		// Parsing uses the default time zone, so the same text can give different instants under
		// different zone settings.
		val fromDate = Dates.from(fromText, "yyyy-MM-dd", TimeZone.getDefault())
		if (fromDate == null) {
			throw AnemoneException.jsonInvalidFormat(null)
		}
		this.fromDate = fromDate

		// to
		val toText = json.getString("to")
		val toDate = Dates.from(toText, "yyyy-MM-dd", TimeZone.getDefault())
		if (toDate == null) {
			throw AnemoneException.jsonInvalidFormat(null)
		}
		this.toDate = toDate

		// matchesId
		var matchesIdMap = mutableMapOf<GroupId, List<MatchId>>()
		// A missing or non-object matches_references gives null here, which leaves the map empty.
		val anyMap = try {
			json.getJSONObject("matches_references").asMap()
		} catch (_: Exception) {
			null
		}
		anyMap?.forEach { (rawValue, anyList) ->
			@Suppress("UNCHECKED_CAST") val matchesId = (anyList as Iterable<String>).map {
				MatchId(it)
			}
			matchesIdMap.set(GroupId(rawValue), matchesId.toList())
		}
		matchesId = matchesIdMap
	}
	//endregion

	// Hashable
	override fun equals(other: Any?): Boolean {
		return other is LeagueMatchDay && matchesId == other.matchesId && fromDate == other.fromDate && toDate == other.toDate
	}
	override fun hashCode(): Int {
		return matchesId.hashCode()
	}
}
