/*
 * Immutable state with a single isLoading flag, compared and copied by value as a data class.
 */
package com.gardator.modules.onboarding.view

data class OnboardingRegisterThirdPartyState(
    val isLoading: Boolean,
)
