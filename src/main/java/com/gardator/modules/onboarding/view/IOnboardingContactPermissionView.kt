/*
 * View for the contact permission step, which renders a whole state object.
 */
package com.gardator.modules.onboarding.view

import com.synedor.core.IView

interface IOnboardingContactPermissionView : IView {
    fun showContactPermission(state: OnboardingContactPermissionState)
}
