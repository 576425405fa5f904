/*
 * Drives the sign-in screen of onboarding for Facebook and Google tokens and hands email sign-in
 * to the state machine. A social login first checks its inputs, shows a provider-specific loading
 * state, then calls the authentication service. On success it reloads the state machine and posts
 * a successful login event. On failure it clears the loading state. An HTTP 422 answer passes the
 * token to the state machine for the next step. Any other error is reported in the message bar and
 * posted as a failed login. Each time the screen resumes, the required Facebook permissions are
 * pushed to the view again.
 */
package com.gardator.modules.onboarding.presenter

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.service.IAuthenticationService
import com.dalsatia.service.request.AuthLoginOption
import com.gardator.common_utils.event.CommonEvent
import com.gardator.modules.onboarding.R
import com.gardator.modules.onboarding.model.OnboardingStateMachine
import com.gardator.modules.onboarding.view.IOnboardingAuthView
import com.gardator.modules.onboarding.view.OnboardingAuthLoadingState
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager

class OnboardingAuthPresenter(
    private val stateMachine: OnboardingStateMachine,
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val authenticationService: IAuthenticationService
) : Presenter<IOnboardingAuthView>() {

    /**
     * Permissions the Facebook login must be granted; the same list is shown to the view and
     * checked after login.
     */
    private val facebookPermissions = listOf("public_profile", "email")

    private fun showFacebookPermissions() {
        view?.showPermissions(facebookPermissions)
    }
    /**
     * True when every required permission is in the granted list; extra grants don't matter. For
     * example, granted ["public_profile"] leaves "email" missing, so the result is false.
     */
    private fun hasAllPermissions(permissions: List<String>): Boolean {
        return facebookPermissions.filter { !permissions.contains(it) }.isEmpty()
    }

    override fun onResume() {
        super.onResume()

        this.showFacebookPermissions()

    }

    fun onEmailClicked() {
        stateMachine.showRegisterWithEmail()
    }

    fun onBackClicked() {
        stateMachine.showLoginWithEmail()
    }

    fun loginWithFacebook(token: String?, permissions: List<String>?) {

        // A missing token, missing permissions or an incomplete grant all end here with one
        // generic error, and no network call is made.
        if (token == null || permissions == null || !this.hasAllPermissions(permissions)) {
            messageBarManager.showError(R.string.B)
            return
        }

        view?.showLoading(OnboardingAuthLoadingState.loadingFacebook)

        // On success the loading state is not cleared here; reloadState is the next step.
        authenticationService.login(AuthLoginOption().withFacebookToken(token)).onFulfilled{
            stateMachine.reloadState()
            appEventManager.post(CommonEvent.login(true, "Facebook"))
        }.fail{
            view?.showLoading(OnboardingAuthLoadingState.none)
            // A 422 answer does not count as a failed login here: no error is shown or posted, and
            // the state machine gets the token so the flow can continue.
            if (isValidationError(it)) {
                stateMachine.onFacebookToken(token)
            } else {
                messageBarManager.reportError(it)
                appEventManager.post(CommonEvent.login(false, "Facebook"))
            }
        }

    }

    fun loginWithGoogle(token: String?, error: Exception?) {

        // A sign-in SDK error wins over any token and is reported before anything else.
        if (error != null) {
            messageBarManager.reportError(error)
            return
        }

        // No token and no error returns quietly, with no message and no loading state.
        if (token == null) {
            return
        }

        view?.showLoading(OnboardingAuthLoadingState.loadingGoogle)

        authenticationService.login(AuthLoginOption().withGoogleToken(token)).onFulfilled{
            stateMachine.reloadState()
            appEventManager.post(CommonEvent.login(true, "Google"))
        }.fail{
            view?.showLoading(OnboardingAuthLoadingState.none)
            if (isValidationError(it)) {
                stateMachine.onGoogleToken(token)
            } else {
                messageBarManager.reportError(it)
                appEventManager.post(CommonEvent.login(false, "Google"))
            }
        }
    }

    // Network error answered with HTTP 422
    private fun isValidationError(error: Exception): Boolean {
        // Only a network exception whose response code is exactly 422 matches; any other exception
        // type or code gives false.
        return error is AnemoneException.network && error.response.code == 422

    }

}
