/*
 * Maps competition modes to match types and decides, from a validation, whether a match may be
 * published and whether competitive mode is supported.
 */
@file:JvmName("SwitchToPublicMatchPresenterKt")

package com.gardator.modules.match.presenter.publish

import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.validation.MatchPublishRequirement
import com.dalsatia.model.match.validation.MatchPublishValidation
import com.gardator.modules.match.model.TypeOfMatch

internal fun MatchCompetitionMode.mapToTypeOfMatch(): TypeOfMatch {
    return when (this) {
        MatchCompetitionMode.competitive ->  {
            TypeOfMatch.competitive()
        }
        MatchCompetitionMode.automatic -> TypeOfMatch.automatic
        MatchCompetitionMode.friendly -> TypeOfMatch.friendly()
    }
}

/**
 * True when nothing is missing, or when the only missing requirement is notAllPlayersInLevelRange.
 * For example, that single entry gives true, but that entry plus any second one gives false.
 */
fun MatchPublishValidation.canBePublished(): Boolean {
    return missingPublicRequirements.isEmpty() ||
        (missingPublicRequirements.size == 1 && missingPublicRequirements.firstOrNull()?.missingRequirement ==  MatchPublishRequirement.notAllPlayersInLevelRange)
}

val MatchPublishValidation.competitiveAllowed: Boolean
    get() = supportedCompetitionModes.contains(MatchCompetitionMode.competitive)
