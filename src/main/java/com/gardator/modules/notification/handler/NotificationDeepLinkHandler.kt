/*
 * Opens the priority alerts list from a deep link. canHandle picks links whose path contains
 * "/subscription_alerts_screen", and handle shows the alerts list intent through the navigation
 * manager.
 */
package com.gardator.modules.notification.handler

import android.net.Uri
import com.gardator.modules.notification.coordinator.NotificationIntentProvider
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class NotificationDeepLinkHandler(
    private val internalIntentProvider: NotificationIntentProvider.Internal,
    private val navigationManager: INavigationManager,
) : IDeepLinkHandler {
    /**
     * Ignores the URL and both flags, always shows the alerts list and returns true, so it depends
     * on canHandle having matched first.
     */
    override fun handle(
        url: Uri,
        appRelaunched: Boolean,
        withUserInteraction: Boolean,
    ): Boolean {
        navigationManager.show(navigationIntent = internalIntentProvider.alertsListIntent())
        return true
    }

    override fun requiresLogin(url: Uri): Boolean = true

    /**
     * A URL with no path gives false.
     */
    override fun canHandle(url: Uri): Boolean = url.path?.contains("/subscription_alerts_screen") == true

    override fun requiresTabBar(url: Uri): Boolean = true
}
