/*
 * Sends a new code automatically when the user's phone changes after the screen asks to change it.
 * A changePhone action starts watching the user service, and an unsubscribe action drops all
 * subscriptions held in the shared disposal.
 */
package com.gardator.modules.profile.phoneValidation

import com.dalsatia.service.IUserService
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

class PhoneValidationObserverMiddleware(private val userService: IUserService) :
    MVIMiddleware<PhoneValidationViewState, PhoneValidationViewAction, PhoneValidationActionResult>() {

    private val disposal = Disposal()

    private fun observeUserPhone(presenter: MVIPresenter<PhoneValidationViewState, PhoneValidationViewAction, PhoneValidationActionResult>) {
        // The baseline phone is captured once per subscription. It may be null, in which case any
        // non-null phone counts as changed.
        val originalPhone = userService.user.value?.phone
        userService.user.observeSkippingFirst { user ->
            user?.phone
                ?.takeIf { it != originalPhone }
                ?.let { phone ->
                    presenter.dispatch(PhoneValidationViewAction.sendCode(phone))
                    presenter.dispatch(PhoneValidationViewAction.userPhoneChanged(phone))
                    // Dispatching sendCode before userPhoneChanged starts the code request before
                    // the state shows the new phone. Disposing inside the callback ends this
                    // subscription, and the recursive call subscribes again with the new phone as
                    // the baseline, so each further change sends one more code.
                    disposal.disposeAll()
                    observeUserPhone(presenter)
                }
        }.addTo(disposal)
    }

    override fun onAction(action: PhoneValidationViewAction, presenter: MVIPresenter<PhoneValidationViewState, PhoneValidationViewAction, PhoneValidationActionResult>) {
        when (action) {
            is PhoneValidationViewAction.sendCode, PhoneValidationViewAction.dismiss, is PhoneValidationViewAction.resendCode, is PhoneValidationViewAction.validatePhone,
            is PhoneValidationViewAction.clearValidationError, is PhoneValidationViewAction.userPhoneChanged -> Unit
            PhoneValidationViewAction.changePhone -> observeUserPhone(presenter)
            PhoneValidationViewAction.unsubscribe -> disposal.disposeAll()
        }
    }
}
