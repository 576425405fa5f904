/*
 * Builds a league group from JSON, with its id and classification teams. Equality and hashing use
 * only the id, so two groups with the same id but different teams are equal.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class LeagueGroup: JSONMappable {
	val id: Id
	val classificationTeams: List<LeagueClassificationTeam>
	constructor(json: JSONObject): super(json) {
		id = Id(json.getAny("group_id"))
		classificationTeams = json.optJSONArray("team_classification")?.let { jsonArray ->
			jsonArray.flatMap {
				// A team whose construction throws becomes null instead of failing the group; a
				// missing team_classification array gives an empty list.
				try {
					LeagueClassificationTeam(it)
				} catch (_: Exception) {
					null
				}
			}
		} ?: emptyList()
	}

	// Hashable
	override fun equals(other: Any?): Boolean {
		if (other !is LeagueGroup) { return false }
		return id == other.id
	}
	override fun hashCode(): Int {
		return id.hashCode()
	}
}
