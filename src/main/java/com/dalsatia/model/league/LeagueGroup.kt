/*
 * Holds a league group's identifier and its team classification, built either directly or from
 * JSON. Identity is by id alone: equals and hashCode read only id, so two groups with the same id
 * but different teams are equal.
 */
package com.dalsatia.model.league

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id

class LeagueGroup : JSONMappable {
    // / The League Group identifier.
    val id: Id
    
    // / The teams' classification.
    val classificationTeams: List<LeagueClassificationTeam>

    constructor(
        id: Id,
        classificationTeams: List<LeagueClassificationTeam>
    ) {
        this.id = id
        this.classificationTeams = classificationTeams
    }
    
    constructor(json: JSONObject) : super(json) {
        this.id = Id(json.getAny("group_id"))
        // A missing team_classification array gives an empty list rather than a failure.
        this.classificationTeams = json.optJSONArray("team_classification")?.mapNotNull {
            return@mapNotNull  toClassificationTeam(it)
        } ?: listOf()
    }

    override fun equals(other: Any?): Boolean {
        return other is LeagueGroup && id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    companion object {
        // Teams that fail to parse are skipped.
        private fun toClassificationTeam(it: JSONObject): LeagueClassificationTeam? {
            // Any Exception is caught here, not only JSON format errors.
            try {
                return LeagueClassificationTeam(it)
            } catch (e: Exception) {
            }
            return null
        }
    }
}
