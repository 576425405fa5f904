/*
 * Creates an account from email, password, name, phone, country and consent flags, and closes the
 * screen once the authentication service accepts it. Loading is cleared on presentation, raised
 * before the request and lowered in the always block. Outcomes are posted as "Email" register
 * events, and failures are reported to the message bar.
 */
package com.gardator.modules.auth.presenter

import com.dalsatia.service.IAuthenticationService
import com.dalsatia.service.request.AuthRegisterOption
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.auth.view.IRegisterView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

internal class RegisterPresenter (
        private val appEventManager: IAppEventManager,
        private val messageBarManager: IMessageBarManager,
        private val navigationManager: INavigationManager,
        private val authenticationService: IAuthenticationService
) : Presenter<IRegisterView>() {
    
    override fun viewPresented() {
        super.viewPresented()
        
        view?.setIsLoading(false)
        
        if (authenticationService.isLoggedIn) {
            skipRegistration()
        }
    }
    
    fun skipRegistration() {
        view?.let { navigationManager.dismiss(it) }
    }
    
    fun register(email: String, password: String, name: String, phone: String, country: String, commercial: Boolean, privacy: Boolean) {
        view?.setIsLoading(true)
        
        val option = AuthRegisterOption().withUserPassword(email, password, name).with(country, phone, commercial, privacy)
        
        authenticationService.register(option).onFulfilled{
            // Success reuses skipRegistration, so the view is dismissed without the animated flag
            // that the third-party flow passes, and only if a view is still attached.
            skipRegistration()
            appEventManager.post(AppEvent.register(true, "Email"))
        }.always {
            view?.setIsLoading(false)
        }.fail{
            messageBarManager.reportError(it)
            appEventManager.post(AppEvent.register(false, "Email"))
        }
    }
    
}
