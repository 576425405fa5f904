// Stand-in for the Zendesk messaging SDK (zendesk.android:zendesk-android and
// zendesk.messaging:messaging-android, served only from the vendor's repository): no help desk can
// be reached from here, so initializing and signing in report a failure, as the SDK does when it
// can't reach its service.
package zendesk.android

import android.content.Context
import zendesk.messaging.android.MessagingFactory

class Zendesk private constructor(val messaging: Messaging) {

    fun loginUser(jwt: String, successCallback: (Any) -> Unit, failureCallback: (Throwable) -> Unit) {
        failureCallback(IllegalStateException("The Zendesk service can't be reached"))
    }

    interface Messaging {
        fun setConversationFields(fields: Map<String, Any>)
        fun clearConversationFields()
        fun showMessaging(context: Context)
    }

    companion object {
        private var current: Zendesk? = null

        val instance: Zendesk
            get() = current ?: throw IllegalStateException("Zendesk is not initialized")

        fun initialize(
            context: Context,
            channelKey: String,
            successCallback: (Zendesk) -> Unit,
            failureCallback: (Throwable) -> Unit,
            messagingFactory: MessagingFactory,
        ) {
            failureCallback(IllegalStateException("The Zendesk channel '$channelKey' can't be reached"))
        }
    }
}
