// Stand-in for the Zendesk messaging SDK's conversation screen (not served): a plain screen that
// shows the help conversation's title and the conversation fields the app set.
package zendesk.messaging.android

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

class MessagingActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        val fields = intent.getSerializableExtra(FIELDS) as? Map<String, String> ?: emptyMap()
        setContentView(TextView(this).apply {
            text = (listOf("Help conversation") + fields.map { "${it.key}: ${it.value}" }).joinToString("\n")
        })
    }

    companion object {
        const val FIELDS = "zendesk.messaging.fields"
    }
}
