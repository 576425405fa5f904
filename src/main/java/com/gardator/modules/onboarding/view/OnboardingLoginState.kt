/*
 * Tells the login view whether a login request is in progress.
 */
package com.gardator.modules.onboarding.view

data class OnboardingLoginState(
    val isLoading: Boolean
)
