/*
 * User intents from the match configure screen; the three change actions carry the same payload
 * types as the matching MatchConfigureActionResult cases, while the other five carry no data.
 */
package com.gardator.modules.match.model.configure

import com.gardator.modules.match.model.MatchCompetitionType
import com.gardator.modules.match.view.configure.MatchGenderType
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class MatchConfigureViewAction : ViewAction {
    data object viewLoaded: MatchConfigureViewAction()
    data class onChangeType(val type: MatchCompetitionType): MatchConfigureViewAction()
    /**
     * Both slider ends travel in one action rather than as separate updates.
     */
    data class onChangeLevelSlider(val minLevel: Double, val maxLevel: Double): MatchConfigureViewAction()
    data class onChangeGender(val gender: MatchGenderType): MatchConfigureViewAction()
    data object onMissedGenderTapped: MatchConfigureViewAction()
    data object onAppear: MatchConfigureViewAction()
    data object onConfirm: MatchConfigureViewAction()
    data object onClose: MatchConfigureViewAction()
}
