/*
 * Immutable snapshot that the phone fragment renders in showPhoneState; a null phone or country
 * code leaves the field unchanged.
 */
package com.gardator.modules.onboarding.view

data class OnboardingRequestPhoneState(
    val name: String,
    val phone: String?,
    val countryCode: String?,
    val isSaving: Boolean,
    val isDuplicatedPhone: Boolean,
)
