/*
 * Drives the password request screen. It fills the email field when the view attaches and sends a
 * reset request for the email the user submits. On success it posts a tracking event, dismisses
 * the screen and shows the returned message. Loading is shown while the request runs and cleared
 * when it settles, and errors go to the message bar.
 */
package com.gardator.modules.auth.presenter

import com.dalsatia.service.IAuthenticationService
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.general.manager.message.showMessage
import com.gardator.modules.auth.view.IAuthPasswordRequestView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class AuthPasswordRequestPresenter(private val email: String?,
                                   private val appEventManager: IAppEventManager,
                                   private val messageBarManager: IMessageBarManager,
                                   private val navigationManager: INavigationManager,
                                   private val authenticationService: IAuthenticationService
) : Presenter<IAuthPasswordRequestView>() {

    /**
     * Each resume clears loading and closes the screen if the user is already logged in, so a
     * logged-in user does not stay here after a resume.
     */
    override fun onResume() {
        super.onResume()

        view?.setLoading(false)

        //On resume trigger nav manager func if it's logged in.
        if (authenticationService.isLoggedIn) {
            view?.let { navigationManager.dismiss(it) }
        }
    }

    override fun onViewAttached() {
        super.onViewAttached()
        view?.setEmail(email ?: "")
    }

    /**
     * The submitted email can differ from the one passed to the constructor.
     */
    fun requestPassword(email: String) {
        view?.setLoading(true)

        authenticationService
                .requestPasswordReset(email)
                .onFulfilled{
                    //Track event
                    appEventManager.post(AppEvent.resetPasswordSendEmail())
                    //Go back
                    view?.let {
                        navigationManager.dismiss(it)
                    }
                    //Show message
                    messageBarManager.showMessage(it)
                }
                .always{ view?.setLoading(false) }
                .fail(messageBarManager::reportError)


    }



}
