/*
 * View for the location permission step, which renders a whole state object.
 */
package com.gardator.modules.onboarding.view

import com.synedor.core.IView

interface IOnboardingLocationPermissionView : IView {
    fun showLocationPermission(state: OnboardingLocationPermissionState)
}
