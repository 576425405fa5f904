/*
 * Runs the phone validation screen's requests against the user service and folds their outcomes
 * into the view state. performAction maps each view action to zero or more results. These are
 * emitted through the results callback either at once or when the service call settles. reduce
 * then turns each result into a new state. Navigation-only actions produce no result here, because
 * the middlewares handle them.
 */
package com.gardator.modules.profile.phoneValidation

import com.dalsatia.service.IUserService
import com.gardator.mozart.architecture.mvi.MVIPresenter

/**
 * The initial state takes the current user's phone, which is null when the user value or its phone
 * is null, with nothing sending or verifying and no error.
 */
class PhoneValidationPresenter(private val userService: IUserService) :
    MVIPresenter<PhoneValidationViewState, PhoneValidationViewAction, PhoneValidationActionResult>(
        PhoneValidationViewState(userService.user.value?.phone, null, false, false, null)
    ) {

    override fun performAction(action: PhoneValidationViewAction, results: (PhoneValidationActionResult) -> Unit) {
        when (action) {
            is PhoneValidationViewAction.sendCode -> {
                // Unlike resendCode, sendCode emits no progress or success result. The sending
                // flag is therefore left untouched, and only a failure surfaces, as a message bar
                // error.
                userService.checkPhone(action.phone)
                    .fail { error ->
                        results(PhoneValidationActionResult.sendCodeFailed(error))
                    }
            }

            is PhoneValidationViewAction.resendCode -> {
                results(PhoneValidationActionResult.sendingCode)
                userService.checkPhone(action.phone)
                    .onFulfilled {
                        results(PhoneValidationActionResult.codeResent(action.phone))
                    }
                    .fail { error ->
                        results(PhoneValidationActionResult.resendCodeFailed(error))
                    }
            }

            is PhoneValidationViewAction.validatePhone -> {
                // validatingCode is emitted before the request, so the verifying flag is set while
                // loginWithPhone runs; reduce clears it on either success or failure.
                results(PhoneValidationActionResult.validatingCode)
                userService.loginWithPhone(action.phone, action.code)
                    .onFulfilled { user ->
                        results(PhoneValidationActionResult.codeValidated)
                    }
                    .fail { error ->
                        results(PhoneValidationActionResult.validatePhoneFailed(error))
                    }
            }

            is PhoneValidationViewAction.clearValidationError -> {
                results(PhoneValidationActionResult.clearValidationError)
            }

            is PhoneValidationViewAction.userPhoneChanged -> {
                results(PhoneValidationActionResult.userPhoneChanged(action.phone))
            }

            PhoneValidationViewAction.dismiss, PhoneValidationViewAction.changePhone, PhoneValidationViewAction.unsubscribe -> Unit
        }
    }

    override fun reduce(currentViewState: PhoneValidationViewState, result: PhoneValidationActionResult): PhoneValidationViewState {
        var viewState = currentViewState
        when (result) {
            is PhoneValidationActionResult.sendingCode -> {
                // Each flag is set by a start result and cleared by its success or failure result.
                // For example, resendCode yields sendingCode and then codeResent, taking
                // isSendingSms from false to true and back to false.
                viewState = requireValue.copy(
                    isSendingSms = true
                )
            }
            is PhoneValidationActionResult.codeResent -> {
                viewState = requireValue.copy(
                    isSendingSms = false
                )
            }
            is PhoneValidationActionResult.resendCodeFailed -> {
                viewState = requireValue.copy(
                    isSendingSms = false
                )
            }
            is PhoneValidationActionResult.validatingCode -> {
                viewState = requireValue.copy(
                    isVerifyingCode = true
                )
            }
            is PhoneValidationActionResult.codeValidated -> {
                viewState = requireValue.copy(
                    isVerifyingCode = false
                )
            }
            is PhoneValidationActionResult.validatePhoneFailed -> {
                // The error's localized message becomes verificationError and stays until a
                // clearValidationError result sets it to null. localizedMessage may itself be
                // null, leaving no message shown.
                viewState = requireValue.copy(
                    isVerifyingCode = false,
                    verificationError = result.error.localizedMessage
                )
            }
            is PhoneValidationActionResult.clearValidationError -> {
                viewState = requireValue.copy(
                    verificationError = null
                )
            }
            is PhoneValidationActionResult.userPhoneChanged -> {
                viewState = requireValue.copy(phone = result.phone)
            }

            is PhoneValidationActionResult.sendCodeFailed -> Unit
        }
        return viewState
    }

}
