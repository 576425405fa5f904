/*
 * Finishes a sign-up that began with a Google or Facebook token by collecting phone, country and
 * consent flags and sending them with the token to the authentication service. The view's loading
 * flag is raised before the request and lowered in the always block. On success the view is
 * dismissed and a register event is posted; on failure the error is reported and a failed register
 * event is posted.
 */
package com.gardator.modules.auth.presenter

import com.dalsatia.service.IAuthenticationService
import com.dalsatia.service.request.AuthRegisterOption
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.auth.view.IAuthCompleteRegisterThirdPartyView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

internal class AuthCompleteRegisterThirdPartyPresenter(val facebookToken: String?,
                                                       val googleToken: String?,
                                                       val appEventManager: IAppEventManager,
                                                       val messageBarManager: IMessageBarManager,
                                                       val navigationManager: INavigationManager,
                                                       val authenticationService: IAuthenticationService
) : Presenter<IAuthCompleteRegisterThirdPartyView>() {
    
    
    fun register(phone: String, country: String, commercial: Boolean, privacy: Boolean) {
        view?.setLoading(true)
        
        // Labels the event by provider. Google is checked first, so if both tokens were given the
        // label is "Google", and with neither it is "Other".
        val method = when {
            googleToken != null -> "Google"
            facebookToken != null -> "Facebook"
            else -> "Other"
        }
        
        val option = AuthRegisterOption()
                .withGoogle(googleToken)
                .withFacebook(facebookToken)
                .with(country, phone, commercial, privacy)
        
        authenticationService.register(option).onFulfilled{ _ ->
            view?.let { navigationManager.dismiss(it, animated = true) }
            appEventManager.post(AppEvent.register(true, method))
        }.always {
            view?.setLoading(false)
        }.fail{
            messageBarManager.reportError(it)
            appEventManager.post(AppEvent.register(false, method))
        }
    }
    
}
