/*
 * Chooses which description the notification permission screen shows.
 */
package com.gardator.modules.onboarding.view

enum class OnboardingNotificationPermissionState {
    requestPermission,
    openSettings
}
