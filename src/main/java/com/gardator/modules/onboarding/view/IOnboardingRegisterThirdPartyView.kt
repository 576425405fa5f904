/*
 * View for third-party registration, which renders a whole state object.
 */
package com.gardator.modules.onboarding.view

import com.synedor.core.IView

interface IOnboardingRegisterThirdPartyView : IView {
    fun showRegisterThirdParty(state: OnboardingRegisterThirdPartyState)
}
