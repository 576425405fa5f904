/*
 * Drives the intro leveling screen in an MVI flow. The initial state is built once from the
 * current user's full name, formatted into a string resource, plus the carousel contents.
 * performAction turns view actions into results, side effects or both, and reduce folds each
 * result into a copy of the state that differs only in the leveling flag. The start and skip paths
 * both end in the same state machine call, but start reaches it only through the lambda passed to
 * the intent provider, while skip calls it directly after posting an event.
 */
package com.gardator.modules.onboarding.introLeveling.presenter

import com.dalsatia.service.IUserService
import com.gardator.modules.onboarding.R
import com.gardator.modules.onboarding.coordinator.OnboardingIntentProvider
import com.gardator.modules.onboarding.event.OnboardingEvent
import com.gardator.modules.onboarding.introLeveling.model.CarouselContent
import com.gardator.modules.onboarding.introLeveling.model.OnboardingIntroLevelActionResult
import com.gardator.modules.onboarding.introLeveling.model.OnboardingIntroLevelViewAction
import com.gardator.modules.onboarding.introLeveling.model.OnboardingIntroLevelViewState
import com.gardator.modules.onboarding.model.OnboardingStateMachine
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

class OnboardingIntroLevelPresenter constructor(
    private val stateMachine: OnboardingStateMachine,
    private val appEventManager: IAppEventManager,
    private val intentProvider: OnboardingIntentProvider.Internal,
    private val navigationManager: INavigationManager,
    userService: IUserService,
) : MVIPresenter<OnboardingIntroLevelViewState, OnboardingIntroLevelViewAction, OnboardingIntroLevelActionResult>(
    initialState = with(userService) {
        /**
         * If there is no user, or the name is null, orEmpty passes an empty string into the
         * formatter instead of null.
         */
        val greeting = Context.getFormattedString(R.string.c0, user.value?.fullName.orEmpty())
        val carouselItems = CarouselContent.contents
        OnboardingIntroLevelViewState(
            greeting = greeting,
            content = carouselItems
        )
    },
) {
    // This single step into the contact flow is shared by both the start and the skip paths.
    private fun advanceOnboardingFlow() = stateMachine.startContactFlow()

    override fun performAction(
        action: OnboardingIntroLevelViewAction,
        results: (OnboardingIntroLevelActionResult) -> Unit
    ) {
        when (action) {
            OnboardingIntroLevelViewAction.viewAppeared -> {
                // Resetting leveling to false here means the intro content shows again when the
                // view reappears after a start set it to true.
                results(OnboardingIntroLevelActionResult.levelingStopped)
            }

            is OnboardingIntroLevelViewAction.startLeveling -> {
                // The result is emitted before navigation so the view hides its content first. If
                // the provider returns null, nothing is shown and leveling stays true until the
                // next viewAppeared.
                results(OnboardingIntroLevelActionResult.levelingStarted)
                // The flow-advancing lambda is handed to the provider rather than called here.
                intentProvider.levelSportSelectionIntent {
                    advanceOnboardingFlow()
                }?.let {
                    navigationManager.show(it)
                }
            }

            is OnboardingIntroLevelViewAction.skipLeveling -> {
                appEventManager.post(
                    OnboardingEvent.onboardingProfileLevelFormSkipped(null)
                )

                // Skipping emits no result, so the leveling flag is left as it was.
                advanceOnboardingFlow()
            }

            is OnboardingIntroLevelViewAction.onSlideshowLastPage -> {
                // The pager reports a zero-based index, so one is added. With three slides the
                // last index is 2 and the event gets 3.
                val page = action.lastPage + 1
                appEventManager.post(OnboardingEvent.onboardingIntroSlideshowScrolled(page))
            }
        }
    }

    // Only the leveling flag changes here; greeting and content carry over from the current state.
    override fun reduce(
        currentViewState: OnboardingIntroLevelViewState,
        result: OnboardingIntroLevelActionResult
    ): OnboardingIntroLevelViewState =
        when (result) {
            OnboardingIntroLevelActionResult.levelingStarted -> currentViewState.copy(leveling = true)
            OnboardingIntroLevelActionResult.levelingStopped -> currentViewState.copy(leveling = false)
        }
}
