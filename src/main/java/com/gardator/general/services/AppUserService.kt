package com.gardator.general.services

import androidx.lifecycle.LiveData

import com.dalsatia.model.User
import com.dalsatia.service.cache.IUserServiceCache
import com.dalsatia.service.request.UserUpdateRequest
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.foundation.promise.Promise
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.mozart.managers.event.IAppEventManager

import java.util.Locale

/**
 * A user service that sends app events when the user is updated or removed, and also
 * observes the login state so it can fetch the user when needed.
 */
class AppUserService(
    private val appEventManager: IAppEventManager,
    loginState: LiveData<Boolean>,
    private val userService: IUserServiceCache
) : IUserServiceCache by userService {

    private val disposal = Disposal()

    override fun fetchUser(): Promise<User> {
        // The user is captured before the request starts, so the comparison is against the value
        // held before this fetch.
        val currentUser = user.value
        return userService.fetchUser().then { user ->
            if (currentUser != user) {
                sendUserUpdateEvent(user)
                // Only fetches sync the language. The resulting updateUser goes through this
                // class, so it also sends an update event if the user changes.
                updateCommunicationLanguage(user)
            }
        }
    }

    override fun updateUser(request: UserUpdateRequest): Promise<User> {
        val currentUser = user.value
        return userService.updateUser(request).then { user ->
            if (currentUser != user) {
                sendUserUpdateEvent(user)
            }
        }
    }

    override fun removeAccount(): Promise<Unit> {
        // The event is sent before removal starts, whether or not the removal succeeds.
        appEventManager.sendEvent(AppEvent.removeAccount())
        return userService.removeAccount()
    }

    private fun sendUserUpdateEvent(user: User?) {
        appEventManager.sendEvent(AppEvent.userUpdated(user))
    }

    /**
     * Updates the user's communication language if it's different from the one set in the app.
     *
     * @param user The user whose communication language needs to be updated.
     */
    private fun updateCommunicationLanguage(user: User) {
        // Locale.toString uses underscores. For example, Spanish in Spain gives "es_ES".
        val languageTag = Locale.getDefault().toString()
        if (languageTag == user.communicationsLanguage) return
        updateUser(UserUpdateRequest().withCommunicationsLanguage(languageTag))
    }

    init {
        loginState.observeSkippingFirst { loggedIn ->
            if (loggedIn == true) {
                // A false or null login state sends an update event with a null user.
                fetchUser()
            } else {
                sendUserUpdateEvent(null)
            }
        }.add(disposal)
    }
}
