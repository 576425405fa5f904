/*
 * Turns sport selection results and actions into navigation. When the presenter emits
 * startLeveling, it asks the intent provider for the leveling flow for that sport and shows it. A
 * dismiss action closes the selection screen by its navigation id. Both callbacks given to the
 * intent provider tear the screens down through clearNavigation, but only the first also runs
 * completeCallback, which may be null.
 */
package com.gardator.modules.onboarding.levelSport

import com.gardator.modules.onboarding.coordinator.OnboardingIntentProvider
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

internal data class OnboardingLevelSportSelectionNavigationMiddleware(
    private val intentProvider: OnboardingIntentProvider.External,
    private val navigationManager: INavigationManager,
    private val completeCallback: (() -> Unit)?,
) :
    MVIMiddleware<
            OnboardingLevelSportSelectionViewState,
            OnboardingLevelSportSelectionViewAction,
            OnboardingLevelSportSelectionActionResult>() {

    override fun onActionResult(
        result: OnboardingLevelSportSelectionActionResult,
        presenter: MVIPresenter<OnboardingLevelSportSelectionViewState, OnboardingLevelSportSelectionViewAction, OnboardingLevelSportSelectionActionResult>
    ) {
        when (result) {
            is OnboardingLevelSportSelectionActionResult.startLeveling -> {
                // If the provider returns no intent, nothing is shown and the selection screen
                // stays open.
                intentProvider.sportSelectionIntent(
                    result.sportId,
                    {
                        completeCallback?.invoke()
                        clearNavigation()
                    },
                    { clearNavigation() },
                )?.let { intent ->
                    navigationManager.show(intent)
                }
            }
            else -> {}
        }
    }

    override fun onAction(
        action: OnboardingLevelSportSelectionViewAction,
        presenter: MVIPresenter<OnboardingLevelSportSelectionViewState, OnboardingLevelSportSelectionViewAction, OnboardingLevelSportSelectionActionResult>
    ) {
        // Unlike clearNavigation, dismiss uses the one-argument dismissById.
        when(action) {
            is OnboardingLevelSportSelectionViewAction.dismiss -> navigationManager.dismissById("onboardingLevelSportSelectionNavigationId")
            else -> {}
        }
    }

    /**
     * The order matters: screens stacked above the selection screen are dismissed first, then the
     * screen itself, with false passed to both calls.
     */
    private fun clearNavigation() {
        navigationManager.dismissToId("onboardingLevelSportSelectionNavigationId", false)
        navigationManager.dismissById("onboardingLevelSportSelectionNavigationId", false)
    }
}
