/*
 * Extends IView so that callers hand the view its whole OnboardingPhoneValidateState through
 * setState.
 */
package com.gardator.modules.onboarding.view

import com.synedor.core.IView

interface IOnboardingPhoneValidateView : IView {
    fun setState(state: OnboardingPhoneValidateState)
}
