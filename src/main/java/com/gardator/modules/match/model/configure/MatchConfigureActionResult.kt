/*
 * Describes state changes for the match configure screen: a new competition type, level range or
 * gender, an info update, or dismissal; the last two carry no data.
 */
package com.gardator.modules.match.model.configure

import com.gardator.modules.match.model.MatchCompetitionType
import com.gardator.modules.match.view.configure.MatchGenderType
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class MatchConfigureActionResult : ActionResult {
    data class onTypeChanged(
        val type: MatchCompetitionType,
    ) : MatchConfigureActionResult()
    /**
     * Both slider bounds arrive together as one range.
     */
    data class onLevelSliderChanged(
        val minLevel: Double,
        val maxLevel: Double,
    ) : MatchConfigureActionResult()
    data class onGenderChanged(
        val gender: MatchGenderType,
    ) : MatchConfigureActionResult()
    data object onInfoUpdated : MatchConfigureActionResult()
    data object onDismiss : MatchConfigureActionResult()
}
