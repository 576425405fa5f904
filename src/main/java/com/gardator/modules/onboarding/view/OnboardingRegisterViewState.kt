/*
 * Immutable state pairing a loading flag with the stringSetV2Enabled switch, compared by value as
 * a data class.
 */
package com.gardator.modules.onboarding.view

data class OnboardingRegisterViewState(
    val isLoading: Boolean,
    val stringSetV2Enabled: Boolean,
)
