/*
 * Registers a new push token with the notification service, chat and help center, and skips
 * repeats for the same token and user. The notification-service call is retried while the token is
 * still current. If that call finally fails, the cached state is cleared, so a later call with the
 * same token registers again.
 */
package com.gardator.general.manager.notification

import com.dalsatia.model.generic.Id
import com.dalsatia.service.IChatService
import com.dalsatia.service.INotificationService
import com.dalsatia.service.IUserService
import com.gardator.foundation.promise.retry
import com.gardator.general.manager.help.registerPushToken

class NotificationManagerDelegate(
    private val chatService: IChatService,
    private val notificationService: INotificationService,
    private val userService: IUserService,
) : com.gardator.mozart.managers.notification.NotificationManagerDelegate {

    // region Var(s)

    private var currentToken: String? = null
    /**
     * Together with the token, this is the user the token was last registered for; a change of
     * user forces registration again.
     */
    private var currentUserId: Id? = null

    // endregion

    // region Private Functions

    private fun isTokenCurrent(token: String, error: Exception): Boolean {
        // Retry predicate: it ignores the error and keeps retrying only while no newer token has
        // arrived.
        return (currentToken == token)
    }

    private fun registerToken(token: String) = notificationService.fetchByToken(token)

    private fun clearToken(error: Exception) {
        currentToken = null
        currentUserId = null
    }

    // endregion

    // region Public Functions

    override fun onTokenChanged(token: String) {
        val userId = userService.observeUserSession().value
        if (token == currentToken && currentUserId == userId) return
        currentToken = token
        currentUserId = userId

        // Register token in the notification service
        retry(
            5,
            20.0,
            { error -> isTokenCurrent(token, error) },
            { registerToken(token) }
        ).fail { error -> clearToken(error) }

        // Register token in Chat
        chatService.registerNotificationToken(token)

        // Register token in Zendesk
        registerPushToken(token)
    }

    // endregion
}
