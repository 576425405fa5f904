/*
 * Lets the onboarding error screen retry by reloading the state machine, which then decides where
 * to go.
 */
package com.gardator.modules.onboarding.presenter

import com.gardator.modules.onboarding.model.OnboardingStateMachine
import com.gardator.mozart.architecture.presenter.Presenter
import com.synedor.core.IView

class OnboardingErrorPresenter(
    private val stateMachine: OnboardingStateMachine
) : Presenter<IView>() {

    fun onRetryClicked() {
        stateMachine.reloadState()
    }

}
