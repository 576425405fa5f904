/*
 * Completes sign-up for a user arriving with a Google or Facebook token supplied at construction.
 * It sends the token or tokens together with phone, country and consent flags. It follows the same
 * pattern as the email screens: loading while the request runs, a state machine reload on success,
 * and an error report and failed event on failure. The analytics method name is derived once per
 * call from which token is present.
 */
package com.gardator.modules.onboarding.presenter

import com.dalsatia.service.IAuthenticationService
import com.dalsatia.service.request.AuthRegisterOption
import com.gardator.common_utils.event.CommonEvent
import com.gardator.modules.onboarding.model.OnboardingStateMachine
import com.gardator.modules.onboarding.view.IOnboardingRegisterThirdPartyView
import com.gardator.modules.onboarding.view.OnboardingRegisterThirdPartyState
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager

class OnboardingRegisterThirdPartyPresenter(
    private val stateMachine: OnboardingStateMachine,
    private val facebookToken: String?,
    private val googleToken: String?,
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val authenticationService: IAuthenticationService
) : Presenter<IOnboardingRegisterThirdPartyView>() {

    // region - Properties

    private var isLoading: Boolean = false
        set(newValue) {
            // Every assignment re-renders the view through renderState.
            field = newValue
            renderState()
        }

    // endregion

    // region - Lifecycle

    override fun onResume() {
        super.onResume()
        renderState()
    }

    // endregion

    // region - Actions

    fun register(phone: String, country: String, commercial: Boolean, privacy: Boolean) {
        isLoading = true
        // Google wins over Facebook. Both tokens present gives "Google", only a Facebook token
        // gives "Facebook", and neither gives "Other". Any non-null token counts, including an
        // empty one.
        val method = googleToken?.let { "Google" } ?: facebookToken?.let { "Facebook" } ?: "Other"
        // Both tokens go into the builder as they are, including a null one.
        authenticationService.register(
            AuthRegisterOption()
                .withGoogleToken(googleToken)
                .withFacebookToken(facebookToken)
                .withCountryAndPhone(country, phone, commercial, privacy))
                .onFulfilled{
                    // On success isLoading stays true while the state machine reloads.
                    stateMachine.reloadState()
                    appEventManager.post(CommonEvent.register(true, method))
                }.fail{
                    // Loading is cleared last, so the view re-renders only after the error is
                    // reported and the event posted.
                    messageBarManager.reportError(it)
                    appEventManager.post(CommonEvent.register(false, method))
                    isLoading = false
                }
    }

    // endregion

    // region - Private

    private fun renderState() {
        // Rendering does nothing while no view is attached.
        view?.showRegisterThirdParty(OnboardingRegisterThirdPartyState(isLoading))
    }

    // endregion
}
