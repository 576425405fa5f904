/*
 * Results emitted by the presenter: selectSport changes the sport states, startLeveling is what
 * the navigation middleware acts on, and showInitState rebuilds the list.
 */
package com.gardator.modules.onboarding.levelSport

import com.dalsatia.model.config.SportId
import com.gardator.mozart.architecture.mvi.ActionResult

internal sealed class OnboardingLevelSportSelectionActionResult: ActionResult {
    data class selectSport(val sportId: SportId): OnboardingLevelSportSelectionActionResult()
    /**
     * The reducer returns the state unchanged for this result.
     */
    data class startLeveling(val sportId: SportId): OnboardingLevelSportSelectionActionResult()
    object showInitState: OnboardingLevelSportSelectionActionResult()
}
