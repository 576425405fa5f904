// Stand-in for the Zendesk messaging SDK's push handling (not served): with no help-desk session
// no push comes from Zendesk messaging, and a push token has nowhere to go.
package zendesk.messaging.android.push

import android.content.Context

enum class PushResponsibility { MESSAGING_SHOULD_DISPLAY, MESSAGING_SHOULD_NOT_DISPLAY, NOT_FROM_MESSAGING }

object PushNotifications {

    private var pushToken: String? = null

    fun shouldBeDisplayed(messageData: Map<String, String>): PushResponsibility =
        PushResponsibility.NOT_FROM_MESSAGING

    fun displayNotification(context: Context, messageData: Map<String, String>) {}

    fun updatePushNotificationToken(pushNotificationToken: String) {
        pushToken = pushNotificationToken
    }
}
