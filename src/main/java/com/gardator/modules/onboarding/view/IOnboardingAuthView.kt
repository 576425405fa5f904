package com.gardator.modules.onboarding.view

import com.synedor.core.IView

/**
 * Auth step. Permissions are the Facebook permission names.
 */
interface IOnboardingAuthView : IView {
    fun showLoading(state: OnboardingAuthLoadingState)
    fun showPermissions(permissions: List<String>)

}
