/*
 * Holds the level window a match accepts for a competition mode, plus an optional minimum
 * confidence. It is built from values or parsed from JSON, and it offers no way to write itself
 * back to JSON.
 */
package com.dalsatia.model.match

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class MatchLevelRangeInformation : JSONMappable {

    val competitionMode: MatchCompetitionMode
    val minLevelConfidence: Double?
    val minLevel: Double
    val maxLevel: Double

    constructor(matchType: MatchCompetitionMode,
                minLevelConfidence: Double?,
                minLevel: Double,
                maxLevel: Double) {
        this.competitionMode = matchType
        this.minLevelConfidence = minLevelConfidence
        this.minLevel = minLevel
        this.maxLevel = maxLevel
    }

    constructor(json: JSONObject) {
        // An unrecognized competition_mode fails the whole parse, while min_level_confidence is
        // read with optDouble and may be null.
        this.competitionMode = MatchCompetitionMode.fromRawValue(json.getString("competition_mode"))
            ?: throw AnemoneException.notMappable
        this.minLevelConfidence = json.optDouble("min_level_confidence")
        this.minLevel = json.getDouble("min_level")
        this.maxLevel = json.getDouble("max_level")
    }
}
