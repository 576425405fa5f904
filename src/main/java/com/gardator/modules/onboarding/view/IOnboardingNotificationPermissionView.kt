/*
 * View for the notification permission step, which renders a whole state object.
 */
package com.gardator.modules.onboarding.view

import com.synedor.core.IView

interface IOnboardingNotificationPermissionView : IView {
    fun showNotificationPermission(state: OnboardingNotificationPermissionState)
}
