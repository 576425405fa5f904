/*
 * Turns the outcome of the phone validation screen into a profile event on the app event manager.
 * A validated code posts the verification event with skipped false, and a dismiss action posts it
 * with skipped true. All other actions and results pass through with no effect, and the presenter
 * argument is never used.
 */
package com.gardator.modules.profile.phoneValidation

import com.gardator.modules.profile.event.ProfileEvent
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class PhoneValidationEventsMiddleware(private val appEventManager: IAppEventManager) :
    MVIMiddleware<PhoneValidationViewState, PhoneValidationViewAction, PhoneValidationActionResult>() {

    override fun onActionResult(result: PhoneValidationActionResult, presenter: MVIPresenter<PhoneValidationViewState, PhoneValidationViewAction, PhoneValidationActionResult>) {
        if (result is PhoneValidationActionResult.codeValidated) {
            appEventManager.post(ProfileEvent.profilePhoneVerification(skipped = false))
        }
    }

    override fun onAction(action: PhoneValidationViewAction, presenter: MVIPresenter<PhoneValidationViewState, PhoneValidationViewAction, PhoneValidationActionResult>) {
        when (action) {
            is PhoneValidationViewAction.changePhone, PhoneValidationViewAction.unsubscribe, is PhoneValidationViewAction.sendCode,
            is PhoneValidationViewAction.resendCode, is PhoneValidationViewAction.validatePhone, is PhoneValidationViewAction.clearValidationError,
            is PhoneValidationViewAction.userPhoneChanged -> Unit

            // Dismissing counts as skipping verification, whether or not a code was already sent.
            PhoneValidationViewAction.dismiss ->
                appEventManager.post(ProfileEvent.profilePhoneVerification(skipped = true))
        }
    }
}
