/*
 * Watches the tutorial carousel presenter's results and records the discovery onboarding outcome
 * with the display control. Only the close result matters: its completed flag selects whether
 * completion or a skip is recorded, and that decides whether onboarding is offered later. Actions
 * and state are left unchanged.
 */
package com.gardator.modules.discovery.middleware.onboarding

import com.gardator.common_utils.screens.tutorial.presenter.TutorialCarouselActionResult
import com.gardator.common_utils.screens.tutorial.view.TutorialCarouselViewAction
import com.gardator.common_utils.screens.tutorial.view.TutorialCarouselViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

internal class DiscoveryOnboardingMiddleware constructor(
    private val displayControl: IDiscoveryOnboardingDisplayControl
) : MVIMiddleware<TutorialCarouselViewState, TutorialCarouselViewAction, TutorialCarouselActionResult>() {

    override fun onActionResult(
        result: TutorialCarouselActionResult,
        presenter: MVIPresenter<TutorialCarouselViewState, TutorialCarouselViewAction, TutorialCarouselActionResult>
    ) {
        // Every other result type returns here with no effect.
        if (result !is TutorialCarouselActionResult.close) return
        if (result.completed) {
            discoveryOnboardingCompleted()
        } else {
            // Closing without completing counts as a skip and raises the persisted skip count.
            discoveryOnboardingSkipped()
        }
    }
    private fun discoveryOnboardingCompleted() {
        displayControl.discoveryOnboardingCompleted()
    }
    private fun discoveryOnboardingSkipped() {
        displayControl.discoveryOnboardingSkipped()
    }
}
