/*
 * Bridges activity intents to app managers. Deep-link and notification handling wait for the
 * dependency provider's first value, then pass the URI or intent to the matching manager. The
 * main-activity check instead reads the current provider value at once and scans the tab-bar
 * navigation activity stack.
 */
package com.gardator.general.extension

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.gardator.foundation.observable.singleValue
import com.gardator.general.IDependencyProvider
import com.gardator.general.MainActivity

fun Activity.handleDeepLink(intent: Intent, appRelaunched: Boolean) {
    // Intents without data are ignored, and nothing waits on the provider.
    intent.data?.let { data ->
        IDependencyProvider.observable.singleValue().onFulfilled { dependencyProvider ->
            handleDeepLinkUri(data, appRelaunched, dependencyProvider)
        }
    }
}

private fun handleDeepLinkUri(
    url: Uri,
    appRelaunched: Boolean,
    dependencyProvider: IDependencyProvider
) {
    dependencyProvider.managerProvider.deepLinkManager.processUrl(
        url = url,
        appRelaunched = appRelaunched
    )
}

fun Activity.handleNotificationIntent(intent: Intent) {
    IDependencyProvider.observable.singleValue().onFulfilled { dependencyProvider ->
        dispatchNotificationIntent(intent, dependencyProvider)
    }
}

private fun dispatchNotificationIntent(intent: Intent, dependencyProvider: IDependencyProvider) {
    dependencyProvider.managerProvider.notificationManager.onNotificationOpened(intent)
}

fun Activity.hasMainActivityRunning(): Boolean {
    // Returns false before any provider is published, so openMainActivityIfNeeded then starts a
    // new MainActivity.
    val dependencyProvider = IDependencyProvider.observable.value ?: return false

    return dependencyProvider.managerProvider.tabBarNavigationManager.activityStack.any {
        it is MainActivity
    }
}

fun Activity.openMainActivityIfNeeded() {
    if (!hasMainActivityRunning()) {
        startActivity(Intent(this, MainActivity::class.java))
    }
}
