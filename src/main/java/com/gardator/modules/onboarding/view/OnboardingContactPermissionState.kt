/*
 * Names the two description texts that showContactPermission chooses between.
 */
package com.gardator.modules.onboarding.view

enum class OnboardingContactPermissionState {
    requestPermission,
    openSettings,
}
