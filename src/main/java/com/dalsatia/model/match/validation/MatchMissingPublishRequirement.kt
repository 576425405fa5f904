/*
 * Describes one requirement a match lacks for publishing and the competition modes that
 * requirement rules out, built in code or parsed from JSON.
 */
package com.dalsatia.model.match.validation

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.match.MatchCompetitionMode
import com.gardator.foundation.extension.mapNotNullCatching

class MatchMissingPublishRequirement : JSONMappable {
    val missingRequirement: MatchPublishRequirement
    private val unsupportedCompetitionModes: List<MatchCompetitionMode>

    constructor /*MARK: Internal start*/(
        missingRequirement: MatchPublishRequirement,
        unsupportedMatchType: List<MatchCompetitionMode>
    ) : super() {
        this.missingRequirement = missingRequirement
        this.unsupportedCompetitionModes = unsupportedMatchType
    }

    constructor /*MARK: Deserialization start*/(json: JSONObject) : super(json) {
        // fromRawValue returns null for an unrecognised missing_requirement string, and that case
        // falls back to notBooking instead of failing the parse.
        missingRequirement =
            MatchPublishRequirement.fromRawValue(json.getString("missing_requirement")) ?: MatchPublishRequirement.notBooking
        // Mode strings that MatchCompetitionMode.fromRawValue cannot map are left out through
        // mapNotNullCatching, so the list can be shorter than the JSON array.
        unsupportedCompetitionModes =
            json.getStringList("unsupported_competition_modes").mapNotNullCatching { MatchCompetitionMode.fromRawValue(it) }
    }
}
