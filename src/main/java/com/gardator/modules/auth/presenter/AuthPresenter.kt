/*
 * Drives the auth home screen: it opens the email login or registration screens through the
 * coordinator and signs in with Facebook or Google tokens through the authentication service. Both
 * provider logins follow one path: check the input, set the matching loading state, call login,
 * then on success dismiss the view and post a login event. On failure the flow either moves to the
 * complete-registration screen or reports the error. A network error with status 422 is the signal
 * to complete registration, so that case posts no failed login event.
 */
package com.gardator.modules.auth.presenter

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.service.IAuthenticationService
import com.dalsatia.service.request.AuthLoginOption
import com.gardator.R
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.auth.coordinator.IAuthCoordinator
import com.gardator.modules.auth.model.AuthLoadingState
import com.gardator.modules.auth.view.IAuthView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

internal class AuthPresenter(private val coordinator: IAuthCoordinator,
                             private val appEventManager: IAppEventManager,
                             private val messageBarManager: IMessageBarManager,
                             private val navigationManager: INavigationManager,
                             private val authenticationService: IAuthenticationService
) : Presenter<IAuthView>() {
    
    
    companion object {
        /**
         * These permissions are passed to the Facebook button and checked again after login, and
         * both must be granted.
         */
        private val REQUIRED_PERMISSION = arrayOf("public_profile", "email")
    }
    
    
    override fun viewPresented() {
        super.viewPresented()
        
        view?.configureFacebookButton(REQUIRED_PERMISSION)
        view?.setLoadingState(AuthLoadingState.none)
        
        // An already signed-in user does not stay on this screen, which closes at once without the
        // animated flag.
        if (authenticationService.isLoggedIn) {
            dismiss()
        }
    }
    
    
    fun dismiss() {
        view?.let { navigationManager.dismiss(it) }
    }
    
    
    fun openLogin() {
        navigationManager.show(coordinator.loginIntent())
        appEventManager.post(AppEvent.authOpenLogin())
    }
    
    
    fun openRegistration() {
        navigationManager.show(coordinator.registrationIntent())
        appEventManager.post(AppEvent.authOpenRegistration())
    }
    
    
    fun loginWithFacebook(token: String?, permissions: Set<String>?) {
        
        // No network call is made unless a token, a permission set and every required permission
        // are present. For example, a set holding only public_profile fails at email.
        if (token == null || permissions == null || !allRequiredPermissionsGranted(permissions)) {
            messageBarManager.showError(R.string.auth_home_error_facebook_permission)
            
            appEventManager.post(AppEvent.login(false, "Facebook"))
            return
        }
        
        view?.setLoadingState(AuthLoadingState.loadingFacebook)
        
        authenticationService.login(AuthLoginOption().withFacebook(token)).onFulfilled{
            view?.let { navigationManager.dismiss(it, animated = true) }
            
            appEventManager.post(AppEvent.login(true, "Facebook"))
        }.always {
            view?.setLoadingState(AuthLoadingState.none)
        }.fail{
            // On 422 the Facebook token is handed to the complete-registration screen with the
            // Google slot null, and no error message or login event is produced here.
            if (isRequireRegisterError(it)) {
                showCompleteRegisterFromThirdParty(token, null)
            } else {
                messageBarManager.reportError(it)
                appEventManager.post(AppEvent.login(false, "Facebook"))
            }
        }
    }
    
    
    fun loginWithGoogle(token: String?, error: Exception?) {
        
        // A sign-in error reported by the caller wins over any token and ends the flow with a
        // failed Google login event.
        if (error != null) {
            messageBarManager.reportError(error)
            appEventManager.post(AppEvent.login(false, "Google"))
            return
        }
        
        // With neither an error nor a token the method returns silently, with no message, event or
        // loading change.
        if (token == null) {
            return
        }
        
        view?.setLoadingState(AuthLoadingState.loadingGoogle)
        
        authenticationService.login(AuthLoginOption().withGoogle(token)).onFulfilled{ _ ->
            view?.let { navigationManager.dismiss(it, animated = true) }
            appEventManager.post(AppEvent.login(true, "Google"))
        }.always {
            view?.setLoadingState(AuthLoadingState.none)
        }.fail{
            if (isRequireRegisterError(it)) {
                showCompleteRegisterFromThirdParty(null, token)
            } else {
                messageBarManager.reportError(it)
                appEventManager.post(AppEvent.login(false, "Google"))
            }
        }
    }
    
    
    private fun showCompleteRegisterFromThirdParty(facebookToken: String?, googleToken: String?) {
        val intent = coordinator.completeRegistrationIntent(facebookToken, googleToken)
        navigationManager.show(intent)
    }
    
    
    private fun allRequiredPermissionsGranted(permissions: Set<String>): Boolean {
        for (permission in REQUIRED_PERMISSION) {
            if (!permissions.contains(permission)) {
                return false
            }
        }
        return true
    }
    
    private fun isRequireRegisterError(error: Exception)
            = (error is AnemoneException.network && error.response.code == 422)
    
}
