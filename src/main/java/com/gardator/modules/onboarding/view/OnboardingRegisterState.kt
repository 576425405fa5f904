/*
 * Holds the onboarding register screen state, which is only a loading flag.
 */
package com.gardator.modules.onboarding.view

data class OnboardingRegisterState(
	val isLoading: Boolean
)
