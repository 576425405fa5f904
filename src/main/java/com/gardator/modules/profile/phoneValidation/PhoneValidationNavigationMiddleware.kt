/*
 * Handles the screen's navigation and message bar feedback in response to actions and results. A
 * validated code and a dismissal both report to the optional callback, true for a validated code
 * and false for a dismiss, and then close the screen using the same navigation id. Send and resend
 * failures go to the message bar as errors, and a successful resend shows a message containing the
 * phone number. A validation failure is left to the presenter, which stores it in the view state
 * instead.
 */
package com.gardator.modules.profile.phoneValidation

import com.gardator.modules.profile.R
import com.gardator.modules.profile.coordinator.ProfileIntentProvider
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.getFormattedString

/**
 * phoneValidatedCallback defaults to null, so callers that need no outcome can leave it out.
 */
class PhoneValidationNavigationMiddleware(private val intentProvider: ProfileIntentProvider.Internal,
                                          private val messageBarManager: IMessageBarManager,
                                          private val navigationManager: INavigationManager,
                                          private val phoneValidatedCallback: PhoneValidatedCallback? = null) :
    MVIMiddleware<PhoneValidationViewState, PhoneValidationViewAction, PhoneValidationActionResult>() {

    override fun onActionResult(result: PhoneValidationActionResult, presenter: MVIPresenter<PhoneValidationViewState, PhoneValidationViewAction, PhoneValidationActionResult>) {
        when (result) {
            is PhoneValidationActionResult.codeValidated -> {
                // When no callback was passed, the safe call does nothing and only the dismiss
                // happens.
                phoneValidatedCallback?.invoke(true)
                navigationManager.dismissById("PhoneValidationNavigationID", animated = true)
            }

            is PhoneValidationActionResult.sendingCode, PhoneValidationActionResult.validatingCode, is PhoneValidationActionResult.validatePhoneFailed,
            is PhoneValidationActionResult.clearValidationError, is PhoneValidationActionResult.userPhoneChanged -> Unit

            is PhoneValidationActionResult.sendCodeFailed -> messageBarManager.reportError(result.error)
            is PhoneValidationActionResult.resendCodeFailed -> messageBarManager.reportError(result.error)
            is PhoneValidationActionResult.codeResent -> messageBarManager.showSuccess(getFormattedString(R.string.phone_validation_code_resent, result.phone))
        }
    }

    override fun onAction(action: PhoneValidationViewAction, presenter: MVIPresenter<PhoneValidationViewState, PhoneValidationViewAction, PhoneValidationActionResult>) {
        when (action) {
            is PhoneValidationViewAction.sendCode, is PhoneValidationViewAction.resendCode, is PhoneValidationViewAction.validatePhone, is PhoneValidationViewAction.userPhoneChanged,
            is PhoneValidationViewAction.clearValidationError,  PhoneValidationViewAction.unsubscribe -> Unit

            PhoneValidationViewAction.dismiss -> {
                phoneValidatedCallback?.invoke(false)
                navigationManager.dismissById("PhoneValidationNavigationID", animated = true)
            }
            // Opens the profile editor modally; the observer middleware, reacting to the same
            // action, watches for the resulting phone change and sends a new code when it arrives.
            PhoneValidationViewAction.changePhone -> {
                val personalDetailsIntent = intentProvider.editProfile()
                navigationManager.show(personalDetailsIntent, NavigationAnimation.present)
            }
        }
    }
}
