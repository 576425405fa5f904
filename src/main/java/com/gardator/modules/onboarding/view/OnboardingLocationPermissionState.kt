/*
 * Tells the permission screen which description string to show.
 */
package com.gardator.modules.onboarding.view

enum class OnboardingLocationPermissionState {
    requestPermission,
    openSettings
}
