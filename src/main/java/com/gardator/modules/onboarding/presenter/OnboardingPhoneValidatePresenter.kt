/*
 * Drives a phone-validation screen. When the view is created it sends a validation SMS unless the
 * stored last-sent phone matches the user's current phone. It lets the user resend an SMS or
 * submit a code, and pushes a state holding the phone and two busy flags to the view. The
 * sendingSms and validating flags block overlapping requests, and each setter pushes a fresh
 * state. A successful validation clears the stored phone, advances the state machine and posts an
 * event, while a failure reports the error and posts a wrong-code event.
 */
package com.gardator.modules.onboarding.presenter

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.people.User
import com.dalsatia.service.IUserService
import com.gardator.modules.onboarding.R
import com.gardator.modules.onboarding.event.OnboardingEvent
import com.gardator.modules.onboarding.model.OnboardingStateMachine
import com.gardator.modules.onboarding.view.IOnboardingPhoneValidateView
import com.gardator.modules.onboarding.view.OnboardingPhoneValidateState
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.synedor.utils.Context

class OnboardingPhoneValidatePresenter(
    private val stateMachine: OnboardingStateMachine,
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val userService: IUserService,
    private val storage: IKeyValueStorage
) : Presenter<IOnboardingPhoneValidateView>() {

    /**
     * Read on each access, so the phone shown and used follows the service's current user; a null
     * user or phone makes resendCode and validate do nothing.
     */
    private val user: User? get() = userService.user.value
    private var sendingSms = false
    private var validating = false

    private fun setSendingSms(newValue: Boolean) {
        sendingSms = newValue
        updateView()
    }

    private fun setValidating(newValue: Boolean) {
        validating = newValue
        updateView()
    }

    // region lifecycle

    override fun viewCreated() {
        super.viewCreated()
        user?.phone?.let { phone ->
            if (phone != storage.lastPhoneSmsSent) {
                userService.resendValidationSms(phone).onFulfilled{
                    storage.lastPhoneSmsSent = phone
                }
            }
        }
    }

    override fun viewPresented() {
        super.viewPresented()
        updateView()
    }

    // endregion

    // region user events

    fun reviewPhone() = stateMachine.back()

    fun resendCode() {
        val phone = user?.phone ?: return
        if (sendingSms) return
        setSendingSms(true)
        userService.resendValidationSms(phone)
            .onFulfilled{
                storage.lastPhoneSmsSent = phone
                messageBarManager.showSuccess(Context.getFormattedString(R.string.onboarding_validate_phone_sms_sent, phone))
            }
            .fail{
                messageBarManager.reportError(it)
            }
            .always {
                setSendingSms(false)
            }
    }

    fun validate(code: String) {
        val phone = user?.phone ?: return
        if (validating) return

        setValidating(true)
        userService.validatePhone(phone, code)
            .onFulfilled{
                // Cleared so that a later view creation sends an automatic SMS again for any
                // phone.
                storage.lastPhoneSmsSent = null
                stateMachine.phoneValidated()
                appEventManager.post(OnboardingEvent.onboardingPhoneVerified)
            }
            .fail{
                messageBarManager.reportError(it)
                // Only failure clears the busy flag; on success validating stays true, so the code
                // cannot be resubmitted while the state machine moves on.
                setValidating(false)
                appEventManager.post(OnboardingEvent.onboardingPhoneWrongCodeError)
            }
    }

    // endregion

    // region pt view state

    private fun updateView() = view?.setState(
        OnboardingPhoneValidateState(
            phone = user?.phone ?: "",
            sendingSms = sendingSms,
            validating = validating
        )
    )

    // endregion
}
