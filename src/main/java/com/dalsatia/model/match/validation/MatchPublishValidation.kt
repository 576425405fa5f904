/*
 * Carries the server's answer on whether a match can be published: the unmet requirements, the
 * allowed competition modes, the registration closing time and per-level range data. The JSON
 * constructor parses each nested requirement through MatchMissingPublishRequirement and each range
 * through MatchLevelRangeInformation. The internal constructor builds the same state in code.
 */
package com.dalsatia.model.match.validation

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchLevelRangeInformation
import com.gardator.foundation.extension.mapNotNullCatching
import java.util.Date

class MatchPublishValidation : JSONMappable {
    /**
     * Named missingPublicRequirements, but filled from the missing_publish_requirements key.
     */
    val missingPublicRequirements: List<MatchMissingPublishRequirement>
    val supportedCompetitionModes: List<MatchCompetitionMode>
    private val registrationClosingTime: Date
    val rangeInformation: List<MatchLevelRangeInformation>

    constructor /*MARK: Internal start*/(
        missingPublicRequirements: List<MatchMissingPublishRequirement>,
        supportedCompetitionModes: List<MatchCompetitionMode>,
        registrationClosingTime: Date,
        rangeInformation: List<MatchLevelRangeInformation>
    ) : super() {
        this.missingPublicRequirements = missingPublicRequirements
        this.supportedCompetitionModes = supportedCompetitionModes
        this.registrationClosingTime = registrationClosingTime
        this.rangeInformation = rangeInformation
    }

    constructor /*MARK: Deserialization start*/(json: JSONObject) : super(json) {
        missingPublicRequirements =
            json.getJSONArray("missing_publish_requirements").mapNotNull { MatchMissingPublishRequirement(it) }
        supportedCompetitionModes =
            json.getStringList("supported_competition_modes").mapNotNullCatching(MatchCompetitionMode::fromRawValue)
        registrationClosingTime = json.getDate("registration_closing_time")
        rangeInformation =
            json.getJSONArray("level_range_information").mapNotNull { MatchLevelRangeInformation(it) }
    }
}
