/*
 * Moves the onboarding flow forward when the user proceeds from the interests screen, by asking
 * the shared onboarding state machine to route to the profile review step. Every other action is
 * ignored here, leaving it to any other middleware of the same presenter.
 */
package com.gardator.modules.onboarding.interests.middleware

import com.gardator.modules.onboarding.interests.model.OnboardingInterestsActionResult
import com.gardator.modules.onboarding.interests.model.OnboardingInterestsViewAction
import com.gardator.modules.onboarding.interests.model.OnboardingInterestsViewAction.proceed
import com.gardator.modules.onboarding.interests.model.OnboardingInterestsViewState
import com.gardator.modules.onboarding.model.OnboardingStateMachine
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

class OnboardingInterestsNavigationMiddleware(private val stateMachine: OnboardingStateMachine): MVIMiddleware<OnboardingInterestsViewState, OnboardingInterestsViewAction, OnboardingInterestsActionResult>() {

    override fun onAction(
        action: OnboardingInterestsViewAction,
        presenter: MVIPresenter<OnboardingInterestsViewState, OnboardingInterestsViewAction, OnboardingInterestsActionResult>
    ) {
        when(action){
            // No result is emitted, so this step leaves the view state unchanged.
            proceed ->{
                   stateMachine.routeToReviewProfile()
            }
            else -> {}
        }
    }
}
