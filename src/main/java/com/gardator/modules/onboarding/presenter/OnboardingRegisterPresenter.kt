/*
 * Backs the email registration step. It submits account details, country, phone and consent flags,
 * and shows loading while the request runs. On success it reloads the onboarding state machine. On
 * failure it clears loading, reports the error and logs a failed registration. Every render also
 * carries the signup-strings experiment flag, which is fixed at construction. Skip calls into the
 * state machine's email back handling; the login and terms links open screens from the external
 * intent provider.
 */
package com.gardator.modules.onboarding.presenter

import com.dalsatia.service.IAuthenticationService
import com.dalsatia.service.request.AuthRegisterOption
import com.gardator.common_utils.event.CommonEvent
import com.gardator.modules.onboarding.coordinator.OnboardingIntentProvider
import com.gardator.modules.onboarding.model.OnboardingStateMachine
import com.gardator.modules.onboarding.view.IOnboardingRegisterView
import com.gardator.modules.onboarding.view.OnboardingRegisterViewState
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class OnboardingRegisterPresenter(
    private val stateMachine: OnboardingStateMachine,
    private val externalIntentProvider: OnboardingIntentProvider.External,
    private val navigationManager: INavigationManager,
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val authenticationService: IAuthenticationService,
    private val isSignupStringsExperimentEnabled: Boolean
) : Presenter<IOnboardingRegisterView>() {

    // region - Properties

    private var isLoading: Boolean = false
        set(newValue) {
            // Each assignment re-renders, so the loading flag and the experiment flag reach the
            // view together.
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

    fun onSkipTapped() {
        // Uses the same back handling as the host presenter's canGoBack; its result is ignored
        // here.
        stateMachine.handleEmailBack()
    }

    fun onLoginLinkTapped() {
        // When the provider returns null, the method returns and nothing is shown.
        navigationManager.show(navigationIntent = externalIntentProvider.defaultIntent() ?: return)
    }

    fun onTermsTapped() {
        // Opens whatever loginIntent returns; a null intent means no navigation.
        navigationManager.show(navigationIntent = externalIntentProvider.loginIntent() ?: return)
    }

    fun register(input: RegisterInput) {
        // Set before the request so the view shows loading at once.
        isLoading = true
        authenticationService.register(
            AuthRegisterOption()
                .withAccountDetails(input.email, input.password, input.name)
                .withCountryAndPhone(input.country, input.phone, input.commercial, input.privacy))
                .onFulfilled{
                    // isLoading stays true on success; only the state machine is reloaded.
                    stateMachine.reloadState()
                    appEventManager.post(CommonEvent.register(true, "Email"))
                }.fail{
                    // Loading is cleared first, so the view re-renders before the error bar
                    // appears.
                    isLoading = false
                    messageBarManager.reportError(it)
                    appEventManager.post(CommonEvent.register(false, "Email"))
                }
    }

    // endregion

    // region - Private

    private fun renderState() {
        // Rendering does nothing while no view is attached.
        view?.showRegister(OnboardingRegisterViewState(isLoading, isSignupStringsExperimentEnabled))
    }

    // endregion
}
