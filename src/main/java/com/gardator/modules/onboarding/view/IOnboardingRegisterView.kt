/*
 * View for the registration form, which renders a whole state object.
 */
package com.gardator.modules.onboarding.view

import com.synedor.core.IView

interface IOnboardingRegisterView : IView {
    fun showRegister(state: OnboardingRegisterViewState)
}
