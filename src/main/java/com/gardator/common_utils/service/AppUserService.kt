/*
 * Wraps a user service cache, forwards everything to it by default, and turns login changes and
 * user changes into app events. At construction it observes the login state, skipping the first
 * value. Logging in triggers a refresh, and anything else publishes a null user. refreshUser and
 * updateUser read the cached user before calling the delegate and publish only if the returned
 * user differs. A changed refresh also writes the preferred language back through updateUser. The
 * disposal holds the login observer's subscription.
 */
package com.gardator.common_utils.service

import androidx.lifecycle.LiveData
import com.dalsatia.model.people.User
import com.dalsatia.service.cache.user.IUserServiceCache
import com.dalsatia.service.request.UserUpdateRequest
import com.gardator.common_utils.event.CommonEvent
import com.gardator.foundation.extension.IFormatterProvider
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.foundation.promise.Promise
import com.gardator.mozart.managers.event.IAppEventManager
import com.synedor.extensions.HourFormat

class AppUserService(
    private val appEventManager: IAppEventManager,
    loginState: LiveData<Boolean>,
    private val userService: IUserServiceCache,
    private val preferredLanguage: String?,
    private val formatterProvider: IFormatterProvider
) : IUserServiceCache by userService {

    private val disposal = Disposal()

    init {
        // Because the check is loggedIn == true, a null value is handled like a logout and posts
        // the null-user events.
        loginState.observeSkippingFirst { loggedIn ->
            if (loggedIn == true) {
                refreshUser()
            } else {
                publishUserEvents(null)
            }
        }.addTo(disposal)
    }

    override fun refreshUser(): Promise<User> {
        // Read before the delegate call so the comparison sees the value held before the refresh.
        val koloUser = user.value
        return userService.refreshUser().onFulfilled { newUser ->
            if (koloUser != newUser) {
                publishUserEvents(newUser)
                // Runs after publishing. Its updateUser call snapshots the user again and
                // publishes a second time only if the language change altered the user.
                applyPreferredLanguage(newUser)
            }
        }
    }

    override fun updateUser(request: UserUpdateRequest): Promise<User> {
        val koloUser = user.value
        return userService.updateUser(request).onFulfilled { newUser ->
            if (koloUser != newUser) {
                publishUserEvents(newUser)
            }
        }
    }

    override fun logout(): Promise<Unit> {
        // Posted before the delegate's logout starts, so it is sent whatever the logout outcome.
        appEventManager.post(CommonEvent.removeAccount())
        return userService.logout()
    }

    private fun publishUserEvents(user: User?) {
        appEventManager.post(CommonEvent.userUpdated(user))
        // The unit system and hour format are re-posted with every user event, including the null
        // user on logout.
        appEventManager.post(CommonEvent.unitMeasurementSystem(formatterProvider.distanceFormatter.unitSystem))
        appEventManager.post(CommonEvent.userHourFormat(HourFormat.default))
    }

    private fun applyPreferredLanguage(user: User) {
        if (preferredLanguage != null && preferredLanguage != user.communicationsLanguage) {
            val request = UserUpdateRequest()
                .withCommunicationsLanguage(preferredLanguage)
            updateUser(request)
        }
    }
}
