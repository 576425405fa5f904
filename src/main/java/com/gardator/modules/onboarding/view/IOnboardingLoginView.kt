/*
 * View for the login step, which renders a whole state object.
 */
package com.gardator.modules.onboarding.view

import com.synedor.core.IView

interface IOnboardingLoginView : IView {
    fun showLogin(state: OnboardingLoginState)
}
