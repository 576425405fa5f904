/*
 * Lists the actions the register screen emits. Only register carries data, a RegisterInput; the
 * other three are stateless singletons.
 */
package com.gardator.modules.onboarding.view.compose

import com.gardator.modules.onboarding.presenter.RegisterInput
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class OnboardingRegisterViewAction : ViewAction {

    data class register(val input: RegisterInput) : OnboardingRegisterViewAction()
    data object openConditionsLink : OnboardingRegisterViewAction()
    data object openPrivacyLink : OnboardingRegisterViewAction()
    data object back : OnboardingRegisterViewAction()
}
