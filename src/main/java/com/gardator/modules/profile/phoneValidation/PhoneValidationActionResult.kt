/*
 * Results the phone validation presenter emits from its actions and feeds to its reducer and
 * middlewares. Data classes carry the phone or the error of a step, while objects mark a step
 * starting or finishing, or an error being cleared.
 */
package com.gardator.modules.profile.phoneValidation

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class PhoneValidationActionResult : ActionResult {
    data class codeResent(val phone: String) : PhoneValidationActionResult()
    data class sendCodeFailed(val error: Exception) : PhoneValidationActionResult()
    data class resendCodeFailed(val error: Exception) : PhoneValidationActionResult()
    data class validatePhoneFailed(val error: Exception) : PhoneValidationActionResult()
    data class userPhoneChanged(val phone: String) : PhoneValidationActionResult()

    object codeValidated : PhoneValidationActionResult()
    object sendingCode : PhoneValidationActionResult()
    object validatingCode : PhoneValidationActionResult()
    object clearValidationError : PhoneValidationActionResult()
}
