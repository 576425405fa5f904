/*
 * Drives the password reset screen. It submits the new password together with the email and token
 * from the deep link. On success it posts a tracking event and dismisses the screen, and errors
 * are reported on the message bar. Loading is set before the call and cleared once it settles.
 */
package com.gardator.modules.auth.presenter

import com.dalsatia.service.IAuthenticationService
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.auth.view.IAuthPasswordResetView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class AuthPasswordResetPresenter(private val email : String,
                                 private val token : String,
                                 private val appEventManager: IAppEventManager,
                                 private val messageBarManager: IMessageBarManager,
                                 private val navigationManager: INavigationManager,
                                 private val authenticationService: IAuthenticationService
                                 ) : Presenter<IAuthPasswordResetView>() {

    /**
     * Resuming clears any stale loading state and dismisses the screen when the user is already
     * logged in.
     */
    override fun onResume() {
        super.onResume()

        view?.setLoading(false)

        //On resume trigger nav manager func if it's logged in.
        if (authenticationService.isLoggedIn) {
            view?.let { navigationManager.dismiss(it) }
        }
    }

    fun resetPassword(password : String) {
        view?.setLoading(true)

        // Unlike the request flow, success shows no message; only the dismissal signals it.
        authenticationService
                .resetPassword(email, token, password)
                .onFulfilled{
                    //Track event
                    appEventManager.post(AppEvent.resetPasswordReset())
                    //Redirect to other screen
                    view?.let { navigationManager.dismiss(it) }
                }
                .always{ view?.setLoading(false) }
                .fail(messageBarManager::reportError)

    }



}
