/*
 * Builds the picker's initial state from the enabled sports and the user's existing levels. Each
 * enabled sport becomes an `OnboardingSport`: disabled if the user already has a level for it,
 * active otherwise. No sport starts as selected.
 */
package com.gardator.modules.onboarding.levelSport

import com.dalsatia.model.config.Sport
import com.dalsatia.service.ILevelService
import com.gardator.modules.onboarding.levelSport.model.OnboardingSport
import com.gardator.modules.onboarding.levelSport.model.OnboardingSportState
import com.gardator.modules.onboarding.levelSport.model.toOnboardingSport
import com.gardator.mozart.architecture.mvi.ViewState

data class OnboardingLevelSportSelectionViewState(
    val sports: List<OnboardingSport>
) : ViewState {

    companion object {
        fun fromLevels(
            levelService: ILevelService,
            enabledSports: List<Sport>
        ): OnboardingLevelSportSelectionViewState {
            // A null `userLevels` is treated as having no levels, so every enabled sport comes out
            // active.
            val levels = levelService.userLevels ?: emptyList()

            // Sports that already have a level are shown as disabled
            val sports = enabledSports.map {
                // The output keeps the order of `enabledSports`. For example, with sports [A, B]
                // and a level only for B, the list becomes [A active, B disabled].
                it.toOnboardingSport(
                    if (levels.any { level -> level.sportId == it.id }) {
                        OnboardingSportState.disabled
                    } else {
                        OnboardingSportState.active
                    }
                )
            }
            return OnboardingLevelSportSelectionViewState(sports)
        }
    }

}
