/*
 * Holds the register form fields, defaulting to country "ES" and dial code "+34"; fullPhoneNumber
 * joins them with a space, e.g. "+34 600111222".
 */
package com.gardator.modules.onboarding.view.compose

data class OnboardingRegisterState(
    val emailText: String = "",
    val nameText: String = "",
    val phoneNumber: String = "",
    val country: String = "ES",
    val dialCode: String = "+34",
    val password: String = "",
    val marketingAccepted: Boolean = false,
    val termsAccepted: Boolean = false,
) {
    val fullPhoneNumber get() = "$dialCode $phoneNumber"
}
