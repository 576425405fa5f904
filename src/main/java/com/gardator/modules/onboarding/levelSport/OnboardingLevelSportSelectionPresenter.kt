/*
 * Drives the sport selection screen. The first state is built from the level service and the
 * enabled sports. Selecting a sport emits selectSport at once and startLeveling half a second
 * later, and showInitState rebuilds the first state. reduce changes state only for selectSport and
 * showInitState. startLeveling passes through unchanged for the navigation middleware to handle.
 */
package com.gardator.modules.onboarding.levelSport

import com.dalsatia.model.config.Sport
import com.dalsatia.service.ILevelService
import com.gardator.modules.onboarding.levelSport.model.OnboardingSportState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class OnboardingLevelSportSelectionPresenter(
    private val enabledSports: List<Sport>,
    private val levelService: ILevelService,
) :
    MVIPresenter<
            OnboardingLevelSportSelectionViewState,
            OnboardingLevelSportSelectionViewAction,
            OnboardingLevelSportSelectionActionResult>(
        OnboardingLevelSportSelectionViewState.fromLevels(
            levelService,
            enabledSports
        )
    ) {

    override fun performAction(
        action: OnboardingLevelSportSelectionViewAction,
        results: (OnboardingLevelSportSelectionActionResult) -> Unit
    ) {
        when (action) {
            is OnboardingLevelSportSelectionViewAction.selectSport -> {
                results(OnboardingLevelSportSelectionActionResult.selectSport(action.sportId))
                // The reducer applies selectSport at once. startLeveling follows 500 ms later from
                // a GlobalScope coroutine, not from the calling thread.
                GlobalScope.launch {
                    delay(500)
                    results(OnboardingLevelSportSelectionActionResult.startLeveling(action.sportId))
                }
            }

            is OnboardingLevelSportSelectionViewAction.showInitState -> {
                // The reset is emitted only when some sport is selected, so showInitState on an
                // untouched list emits nothing.
                if (requireValue.sports.any { it.state == OnboardingSportState.selected }) {
                    results(OnboardingLevelSportSelectionActionResult.showInitState)
                }
            }

            else -> {}
        }
    }

    override fun reduce(
        currentViewState: OnboardingLevelSportSelectionViewState,
        result: OnboardingLevelSportSelectionActionResult
    ): OnboardingLevelSportSelectionViewState {
        // Example: for sports A, B and C, selectSport(B) gives A disabled, B selected and C
        // disabled. An id that matches no sport disables them all.
        return when (result) {
            is OnboardingLevelSportSelectionActionResult.selectSport ->
                currentViewState.copy(
                    sports = currentViewState.sports.map { sport ->
                        sport.copy(
                            state = if (sport.id == result.sportId)
                                OnboardingSportState.selected
                            else
                                OnboardingSportState.disabled
                        )
                    }
                )

            is OnboardingLevelSportSelectionActionResult.startLeveling -> {
                return currentViewState
            }

            is OnboardingLevelSportSelectionActionResult.showInitState ->
                OnboardingLevelSportSelectionViewState.fromLevels(levelService, enabledSports)
        }
    }
}
