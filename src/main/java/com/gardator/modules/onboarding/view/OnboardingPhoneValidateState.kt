/*
 * Holds the phone number and the SMS-sending and validating flags for the phone validation screen.
 */
package com.gardator.modules.onboarding.view

data class OnboardingPhoneValidateState(
    val phone: String,
    val isSendingSms: Boolean,
    val isValidating: Boolean
) {
}
