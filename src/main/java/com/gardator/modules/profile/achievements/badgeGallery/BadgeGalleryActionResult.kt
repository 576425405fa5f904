/*
 * Lists the results the badge gallery presenter emits for its reducer: closing, the loaded
 * sections with their unlocked count, and a replaced survey state.
 */
package com.gardator.modules.profile.achievements.badgeGallery

import com.gardator.common_utils.satisfactionSurvey.SatisfactionSurveyViewState
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class BadgeGalleryActionResult : ActionResult {

    object didClosed : BadgeGalleryActionResult()
    data class didAppear(
        val unlockedBadgesCount: Int,
        val sections: List<BadgeGalleryViewState.Section>,
    ) : BadgeGalleryActionResult()
    data class didUpdateSurvey(val newState: SatisfactionSurveyViewState) : BadgeGalleryActionResult()
}
