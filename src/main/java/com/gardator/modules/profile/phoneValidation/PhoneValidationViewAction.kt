/*
 * Lists the actions the phone validation screen can dispatch. Because the class is sealed, a when
 * over these actions can be exhaustive without an else branch.
 */
package com.gardator.modules.profile.phoneValidation

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class PhoneValidationViewAction : ViewAction {
    data class userPhoneChanged(val phone: String) : PhoneValidationViewAction()
    data class sendCode(val phone: String) : PhoneValidationViewAction()
    data class resendCode(val phone: String) : PhoneValidationViewAction()
    /**
     * This is the only action that carries two values: the phone and the code to check against it.
     */
    data class validatePhone(val phone: String, val code: String) : PhoneValidationViewAction()
    object clearValidationError : PhoneValidationViewAction()
    object changePhone : PhoneValidationViewAction()
    object unsubscribe : PhoneValidationViewAction()
    object dismiss : PhoneValidationViewAction()
}
