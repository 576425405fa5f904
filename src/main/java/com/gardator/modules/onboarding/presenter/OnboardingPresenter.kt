/*
 * Hosts the whole onboarding flow. It follows the state machine's current state, maps each state
 * to a view through the intent provider, and shows that view. It finishes when the state is null
 * or yields no view. Each resume reloads the state machine and enters its current state.
 * Observation starts only once and skips the first emission, because the current value was already
 * entered directly. Each transition posts step analytics and adds to running totals, which are
 * sent in one event when onboarding finishes.
 */
package com.gardator.modules.onboarding.presenter

import com.gardator.foundation.extension.secondsUntil
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.modules.onboarding.coordinator.OnboardingIntentProvider
import com.gardator.modules.onboarding.event.OnboardingEvent
import com.gardator.modules.onboarding.model.OnboardingStateMachine
import com.gardator.modules.onboarding.view.IOnboardingView
import com.gardator.modules.onboarding.view.OnboardingState
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.asView
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import java.util.Date

class OnboardingPresenter(
    private val onComplete: () -> Unit,
    private val intentProvider: OnboardingIntentProvider.Internal,
    private val appEventManager: IAppEventManager,
    private val navigationManager: ITabBarNavigationManager,
    private val stateMachine: OnboardingStateMachine
) : Presenter<IOnboardingView>() {

    // region - Properties

    private var currentState: OnboardingStateMachine.State? = null
    /**
     * Start time of currentState. It is reset on every state entered, including null and loading.
     */
    private var stateStartTime: Date? = null
    private var totalStepDuration: Long = 0
    private var stepCount: Int = 0
    /**
     * Counts finished steps for which stateMachine.canGoBack returned true.
     */
    private var flaggedStepCount: Int = 0

    private val disposal = Disposal()
    /**
     * Ensures repeated onResume calls register only one observer. The subscription is kept in
     * disposal.
     */
    private var isObservingState = false

    // endregion

    // region - Private

    private fun finishOnboarding() {
        // Read before onComplete runs, so the dismissal style depends on tab bar visibility from
        // before completion.
        val isTabBarVisible = navigationManager.tabLiveData.value == true
        onComplete()
        // Without a view, onComplete still runs, but nothing is dismissed and no finish event is
        // posted.
        val currentView = view ?: return
        if (isTabBarVisible) {
            navigationManager.dismiss(currentView, true)
        } else {
            // Without a visible tab bar, the view plays its completion first. It is dismissed with
            // false in the callback instead of true directly.
            currentView.showCompletion {
                navigationManager.dismiss(currentView, false)
            }
        }
        // Posted only when at least one step was counted in trackStepTransition.
        if (stepCount > 0) {
            appEventManager.post(OnboardingEvent.onboardingFinished(totalStepDuration, stepCount, flaggedStepCount))
        }
    }

    private fun trackStepTransition(
        lastState: OnboardingStateMachine.State?,
        newState: OnboardingStateMachine.State?,
        lastStateStartTime: Date?
    ) {
        // Neither loading nor null posts a step-started event.
        if (newState != OnboardingStateMachine.State.loading && newState != null) {
            appEventManager.post(OnboardingEvent.onboardingStepStarted(newState))
        }
        // Loading and error are not counted as steps, and the first entry has no last state.
        // Example: a step entered 12 seconds ago with canGoBack true adds 12 to totalStepDuration,
        // 1 to stepCount and 1 to flaggedStepCount.
        if (lastState != null &&
            lastStateStartTime != null &&
            lastState != OnboardingStateMachine.State.loading &&
            lastState != OnboardingStateMachine.State.error) {

            val duration = lastStateStartTime.secondsUntil(Date())
            val isFlagged = stateMachine.canGoBack(lastState)

            totalStepDuration += duration
            stepCount += 1
            flaggedStepCount += if (isFlagged) 1 else 0

            appEventManager.post(OnboardingEvent.onboardingStepFinished(lastState, duration, isFlagged))
        }
    }

    private fun enterState(newState: OnboardingStateMachine.State?) {
        // The same state can arrive twice, from onResume's direct call and from the observer, but
        // it is tracked and shown only once.
        if (newState == currentState) return
        trackStepTransition(currentState, newState, stateStartTime)
        currentState = newState
        // Reset before either early return, so the next transition measures from this point.
        stateStartTime = Date()
        if (newState == null) {
            return finishOnboarding()
        }
        val intent = intentProvider.intentForState(newState, stateMachine)
        val view = intent?.asView()
        if (view == null) {
            return finishOnboarding()
        } else {
            // The transparency flag is true only for the transparent or noneTransparent animation.
            // A null animation gives false.
            this.view?.showState(OnboardingState(newState.getStateName(), view, intent?.animation?.let {
                it == NavigationAnimation.transparent || it == NavigationAnimation.noneTransparent
            } == true))
        }
    }

    // endregion

    // region - Lifecycle

    override fun onResume() {
        super.onResume()
        // Reloads first so the value read next is current. The observer that follows skips its
        // first emission so this value is not entered twice.
        stateMachine.reloadState()
        enterState(stateMachine.stateLiveData.value)
        if (!isObservingState) {
            isObservingState = true
            stateMachine.stateLiveData.observeSkippingFirst {
                enterState(it)
            }.addTo(disposal)
        }
    }

    // endregion

    // region - Actions

    fun canGoBack(): Boolean {
        // Back handling is delegated to the state machine's email back logic, and its boolean is
        // returned unchanged.
        return stateMachine.handleEmailBack()
    }

    // endregion

}
