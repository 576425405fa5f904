/*
 * Extends IView so that callers hand the view its whole OnboardingProfileState through setState.
 */
package com.gardator.modules.onboarding.view

import com.synedor.core.IView

interface IOnboardingProfileView : IView {
    fun setState(state: OnboardingProfileState)
}
