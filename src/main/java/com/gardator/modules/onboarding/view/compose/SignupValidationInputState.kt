/*
 * Holds one validity flag per signup field, each false by default; isValid is true only when all
 * four are true.
 */
package com.gardator.modules.onboarding.view.compose

data class SignupValidationInputState(
    val isPhoneValid: Boolean = false,
    val isEmailValid: Boolean = false,
    val isNameValid: Boolean = false,
    val isPasswordValid: Boolean = false
) {
    val isValid: Boolean get() = isPhoneValid && isEmailValid && isNameValid && isPasswordValid
}
