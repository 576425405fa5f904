/*
 * View for the phone request step, which receives state from updateView on every change.
 */
package com.gardator.modules.onboarding.view

import com.synedor.core.IView

interface IOnboardingRequestPhoneView : IView {
    fun showPhoneState(state: OnboardingRequestPhoneState)
}
