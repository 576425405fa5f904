/*
 * Signs in with email and password and closes the login screen on success, posting an "Email"
 * login event either way. The view's loading flag is cleared when the view is presented, raised
 * before the request and lowered in the always block. Failures go to the message bar. An already
 * signed-in user is dismissed as soon as the view is presented.
 */
package com.gardator.modules.auth.presenter

import com.dalsatia.service.IAuthenticationService
import com.dalsatia.service.request.AuthLoginOption
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.auth.coordinator.IAuthCoordinator
import com.gardator.modules.auth.view.ILoginView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

internal class LoginPresenter(private val coordinator: IAuthCoordinator,
                              private val appEventManager: IAppEventManager,
                              private val messageBarManager: IMessageBarManager,
                              private val navigationManager: INavigationManager,
                              private val authenticationService: IAuthenticationService
) : Presenter<ILoginView>() {
    
    
    override fun viewPresented() {
        super.viewPresented()
        
        view?.setIsLoading(false)
        
        if (authenticationService.isLoggedIn) {
            skipLogin()
        }
    }
    
    
    fun skipLogin() {
        view?.let { navigationManager.dismiss(it) }
    }
    
    
    fun login(email: String, password: String) {
        view?.setIsLoading(true)
        
        authenticationService.login(AuthLoginOption().withUserPassword(email, password)).onFulfilled{
            view?.let { navigationManager.dismiss(it) }
            appEventManager.post(AppEvent.login(true, "Email"))
        }.always {
            view?.setIsLoading(false)
        }.fail{
            messageBarManager.reportError(it)
            appEventManager.post(AppEvent.login(false, "Email"))
        }
    }
    
    
    fun rememberPassword() {
        // The email currently in the view, or null when no view is attached, is passed to the
        // coordinator's password request intent, which is shown with a push animation.
        navigationManager.show(coordinator.requestPasswordIntent(view?.getEmail()), NavigationAnimation.push)
    }
    
}
