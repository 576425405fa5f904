/*
 * Models one match day as a date range plus the match ids to play, keyed by group id. The JSON
 * constructor parses from and to as yyyy-MM-dd dates in the JVM's default time zone and throws
 * jsonInvalidFormat naming the field when either cannot be parsed.
 */
package com.dalsatia.model.league

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchId
import com.gardator.foundation.extension.Dates
import com.gardator.foundation.extension.putOrRemove
import java.util.Date
import java.util.TimeZone

// / A round with all matches should be played.
class LeagueMatchDay : JSONMappable {
    // / The date the match day begins.
    val fromDate: Date
    
    // / The date the match day finishes.
    val toDate: Date
    
    // / All matches to be played during the match day, by group.
    val matchesId: Map<Id, List<MatchId>>
    
    constructor(
        fromDate: Date,
        toDate: Date,
        matchesId: Map<Id, List<MatchId>>
    ) {
        this.fromDate = fromDate
        this.toDate = toDate
        this.matchesId = matchesId
    }
    
    
    @Throws(AnemoneException.jsonInvalidFormat::class)
    constructor(json: JSONObject) {
        this.fromDate = Dates.parseDate(
            json.getString("from"), "yyyy-MM-dd",
            TimeZone.getDefault()
        ) ?: throw AnemoneException.jsonInvalidFormat("from")
        this.toDate = Dates.parseDate(
            json.getString("to"), "yyyy-MM-dd",
            TimeZone.getDefault()
        ) ?: throw AnemoneException.jsonInvalidFormat("to")
        val matchesId: MutableMap<Id, List<MatchId>> = mutableMapOf()
        // If matches_references is absent or cannot be read as an object, the exception is
        // swallowed and the match map stays empty.
        val references = try {
            json.getJSONObject("matches_references").toMap()
        } catch (e: Exception) {
            null
        }
        references?.forEach {
            // Each value is cast to a list; a non-list value or a null entry throws here, and that
            // exception is not caught, so construction fails.
            val matches = (it.value as List<*>).map { matchId ->
                MatchId(matchId!!)
            }
            matchesId.putOrRemove(
                Id(it.key),
                matches
            )
        }
        this.matchesId = matchesId
    }

    override fun equals(other: Any?) = other is LeagueMatchDay &&
            matchesId == other.matchesId &&
            fromDate == other.fromDate &&
            toDate == other.toDate

    /**
     * Hashes only matchesId, which stays consistent with equals because objects equal there also
     * have equal maps.
     */
    override fun hashCode(): Int {
        return matchesId.hashCode()
    }
}
