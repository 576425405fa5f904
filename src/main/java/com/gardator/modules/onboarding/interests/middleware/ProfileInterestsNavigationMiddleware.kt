/*
 * Handles the same proceed action as the onboarding navigation middleware, but instead of
 * advancing a flow it closes the given view through the navigation manager. Both middlewares share
 * the same view state, action and result types, so either can be plugged into the same kind of
 * presenter.
 */
package com.gardator.modules.onboarding.interests.middleware

import com.gardator.modules.onboarding.interests.model.OnboardingInterestsActionResult
import com.gardator.modules.onboarding.interests.model.OnboardingInterestsViewAction
import com.gardator.modules.onboarding.interests.model.OnboardingInterestsViewAction.proceed
import com.gardator.modules.onboarding.interests.model.OnboardingInterestsViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView

class ProfileInterestsNavigationMiddleware(
    private val view: IView,
    private val navigationManager: INavigationManager
) : MVIMiddleware<OnboardingInterestsViewState, OnboardingInterestsViewAction, OnboardingInterestsActionResult>() {

    override fun onAction(
        action: OnboardingInterestsViewAction,
        presenter: MVIPresenter<OnboardingInterestsViewState, OnboardingInterestsViewAction, OnboardingInterestsActionResult>
    ) {
        when(action){
            proceed ->{
                // Dismisses the view passed in at construction, so each instance is tied to one
                // view.
                navigationManager.dismiss(view)
            }
            else -> {}
        }
    }
}
