/*
 * Lets the user enter a phone number during onboarding, saves it on the current user and either
 * moves the onboarding flow forward or shows why it failed. submitPhone clears the in-use flag,
 * turns loading on and sends the update. Success calls routeFromInterests on the state machine. A
 * failure matching isPhoneAlreadyInUse sets the flag and posts an event, and any other failure
 * goes to the message bar. Loading is turned off in always, after either outcome. Every change of
 * loading re-renders through updateView, which rebuilds the whole view state from the current user
 * and the two flags. cancel logs out and reloads the state machine.
 */
package com.gardator.modules.onboarding.presenter

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.people.User
import com.dalsatia.service.IAuthenticationService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.UserUpdateRequest
import com.gardator.modules.onboarding.event.OnboardingEvent
import com.gardator.modules.onboarding.model.OnboardingStateMachine
import com.gardator.modules.onboarding.view.IOnboardingRequestPhoneView
import com.gardator.modules.onboarding.view.OnboardingRequestPhoneState
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager

class OnboardingRequestPhonePresenter(
    private val stateMachine: OnboardingStateMachine,
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val authService: IAuthenticationService,
    private val userService: IUserService
) : Presenter<IOnboardingRequestPhoneView>() {

    /**
     * Set only by a failed submit that matches the in-use check, and cleared again when the next
     * submit starts.
     */
    private var phoneAlreadyInUse: Boolean = false
    /**
     * True from the start of submitPhone until the update settles.
     */
    private var loading: Boolean = false
    /**
     * Read fresh on every access, so each updateView shows the user as the service holds it at
     * that moment.
     */
    private val currentUser: User? get() = userService.user.value

    // The server answers 422 with PHONE_ALREADY_IN_USE when another account owns the phone
    private fun isPhoneAlreadyInUse(error: Exception): Boolean {
        return error is AnemoneException.network && error.response.code == 422 && error.serverMessage?.status == "PHONE_ALREADY_IN_USE"
    }

    /**
     * Every change of the flag re-renders the view, so the saving indicator follows the request.
     */
    private fun setLoading(newValue: Boolean) {
        loading = newValue
        this.updateView()
    }

    override fun onViewAttached() {
        super.onViewAttached()
        updateView()
    }

    fun cancel() {
        authService.logout()
        stateMachine.reloadState()
    }

    fun submitPhone(phone: String) {
        // Cleared before the request so an earlier rejection does not stay on screen while the new
        // number is being saved.
        phoneAlreadyInUse = false
        this.setLoading(true)
        userService.updateUser(UserUpdateRequest().withPhone(phone))
            .onFulfilled{
                stateMachine.routeFromInterests()
            }
            .fail{ error ->
                if (this.isPhoneAlreadyInUse(error)) {
                    phoneAlreadyInUse = true
                    appEventManager.post(OnboardingEvent.onboardingPhoneAlreadyInUseError)
                } else {
                    messageBarManager.reportError(error)
                }
            }
            .always { this.setLoading(false) }
    }

    fun updateView() {
        // While loading or after an in-use rejection, the phone and country code go out as null.
        // The name is empty when there is no user.
        this.view?.showPhoneState(
            OnboardingRequestPhoneState(
                name = this.currentUser?.fullName.orEmpty(),
                phone = if (loading || phoneAlreadyInUse) null else this.currentUser?.phone,
                countryCode = if (loading || phoneAlreadyInUse) null else this.currentUser?.countryCode,
                isSaving = this.loading,
                isDuplicatedPhone = this.phoneAlreadyInUse

            )
        )
    }
}
