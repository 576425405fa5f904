/*
 * Backs the email login step: it shows a loading state while the credentials are submitted. On
 * success it reloads the onboarding state machine. On failure it clears loading, reports the error
 * and logs a failed login. Every assignment to isLoading re-renders the view, and onResume renders
 * again so a reattached view gets the current state. navigateForEmail opens the external email
 * login screen for the given address.
 */
package com.gardator.modules.onboarding.presenter

import com.dalsatia.service.IAuthenticationService
import com.dalsatia.service.request.AuthLoginOption
import com.gardator.common_utils.event.CommonEvent
import com.gardator.foundation.extension.getNonEmpty
import com.gardator.modules.onboarding.coordinator.OnboardingIntentProvider
import com.gardator.modules.onboarding.model.OnboardingStateMachine
import com.gardator.modules.onboarding.view.IOnboardingLoginView
import com.gardator.modules.onboarding.view.OnboardingLoginState
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class OnboardingLoginPresenter(
    private val stateMachine: OnboardingStateMachine,
    private val intentProvider: OnboardingIntentProvider.External,
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val authenticationService: IAuthenticationService,
) : Presenter<IOnboardingLoginView>() {

    // region - Properties

    private var isLoading: Boolean = false
        set(newValue) {
            // Renders on every assignment, even when the value is unchanged. Rendering does
            // nothing while no view is attached.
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

    fun navigateForEmail(email: String) {
        // When getNonEmpty yields null, the method returns before any intent is built or shown.
        val intent = intentProvider.emailLoginIntent(email.getNonEmpty() ?: return)

        navigationManager.show(intent)
    }

    fun login(email: String, password: String) {
        // Set before the request is sent so the view shows loading while it runs.
        isLoading = true
        authenticationService.login(AuthLoginOption().withCredentials(email, password))
            .onFulfilled{
                // On success isLoading is left true, and the state machine reloads its state.
                stateMachine.reloadState()
                appEventManager.post(CommonEvent.login(success = true, method = "Email"))
            }
            .fail{
                // Only failure clears loading, which lets the form be submitted again.
                isLoading = false
                messageBarManager.reportError(it)
                appEventManager.post(CommonEvent.login(success = false, "Email"))
            }
    }

    // endregion

    // region - Private

    private fun renderState() {
        view?.showLogin(OnboardingLoginState(isLoading))
    }

    // endregion
}
