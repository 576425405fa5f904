/*
 * User intents from the sport selection view: selectSport goes to the presenter, dismiss goes to
 * the navigation middleware, and showInitState resets a selection.
 */
package com.gardator.modules.onboarding.levelSport

import com.dalsatia.model.config.SportId
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class OnboardingLevelSportSelectionViewAction: ViewAction {
    data class selectSport(val sportId: SportId): OnboardingLevelSportSelectionViewAction()
    object dismiss : OnboardingLevelSportSelectionViewAction()
    object showInitState: OnboardingLevelSportSelectionViewAction()
}
