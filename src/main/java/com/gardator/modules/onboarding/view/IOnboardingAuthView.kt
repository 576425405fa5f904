package com.gardator.modules.onboarding.view

import com.synedor.core.IView

/**
 * Auth step. Permissions arrive as an untyped list.
 */
interface IOnboardingAuthView : IView {
    fun showLoading(state: OnboardingAuthLoadingState)
    fun showPermissions(permissions: List<*>)
}
