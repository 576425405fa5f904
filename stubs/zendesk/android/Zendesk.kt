// Stand-in for the Zendesk messaging SDK (zendesk.android:zendesk-android and
// zendesk.messaging:messaging-android, served only from the vendor's repository): a plain local
// client. Initializing makes it, signing in takes the JWT the app's backend issued, and messaging
// opens a plain conversation screen (MessagingActivity) with the conversation fields set.
package zendesk.android

import android.content.Context
import android.content.Intent
import zendesk.messaging.android.MessagingActivity
import zendesk.messaging.android.MessagingFactory

class Zendesk private constructor(val messaging: Messaging) {

    fun loginUser(jwt: String, successCallback: (Any) -> Unit, failureCallback: (Throwable) -> Unit) {
        if (jwt.isBlank()) failureCallback(IllegalArgumentException("No JWT to sign in with"))
        else successCallback(jwt)
    }

    interface Messaging {
        fun setConversationFields(fields: Map<String, Any>)
        fun clearConversationFields()
        fun showMessaging(context: Context)
    }

    private class LocalMessaging : Messaging {
        private val fields = mutableMapOf<String, Any>()

        override fun setConversationFields(fields: Map<String, Any>) { this.fields.putAll(fields) }

        override fun clearConversationFields() = fields.clear()

        override fun showMessaging(context: Context) {
            val intent = Intent(context, MessagingActivity::class.java)
                .putExtra(MessagingActivity.FIELDS, HashMap(fields.mapValues { it.value.toString() }))
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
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
            if (channelKey.isBlank()) return failureCallback(IllegalArgumentException("No Zendesk channel key"))
            successCallback(current ?: Zendesk(LocalMessaging()).also { current = it })
        }
    }
}
