/*
 * Short-lived activity that passes a tapped notification's intent to the shared handler and then
 * finishes at once.
 */
package com.gardator.general.manager.notification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.gardator.general.extension.handleNotificationIntent
import com.gardator.general.extension.openMainActivityIfNeeded

class NotificationActivity : Activity() {

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate for it to take effect.
        setTheme(2132017678)
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            setIntent(it)
            handleNotificationIntent(it)
        }
        finish()
    }

    override fun onStart() {
        super.onStart()
        // Makes sure the main screen exists before the intent is handled.
        openMainActivityIfNeeded()

        handleNotificationIntent(intent)
        finish()
    }

    // endregion
}
