/*
 * Holds what the onboarding profile screen shows: the name, an optional picture, the sports and
 * the flags.
 */
package com.gardator.modules.onboarding.view

data class OnboardingProfileState(
	val name: String,
	val picture: String?,
	val sports: List<OnboardingProfileSport>,
	val isContinueButtonEnabled: Boolean,
	val onboardingMandatoryLevelEnabled: Boolean
)
