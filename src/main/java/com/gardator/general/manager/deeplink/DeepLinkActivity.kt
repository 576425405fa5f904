/*
 * Trampoline activity: it applies its theme, hands the incoming intent to handleDeepLink and
 * finishes at once.
 */
package com.gardator.general.manager.deeplink

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.gardator.general.R
import com.gardator.general.extension.handleDeepLink
import com.gardator.general.extension.hasMainActivityRunning
import com.gardator.general.extension.openMainActivityIfNeeded

class DeepLinkActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies to the window being created.
        setTheme(R.style.DeepLinkTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            setIntent(intent)
            handleDeepLink(intent, false)
        }
        finish()
    }

    override fun onStart() {
        super.onStart()
        // Captured before openMainActivityIfNeeded runs, so the flag reflects whether the app was
        // already open before this launch.
        val isApplicationOpen = hasMainActivityRunning()
        openMainActivityIfNeeded()
        handleDeepLink(intent, isApplicationOpen)
        finish()
    }
}
