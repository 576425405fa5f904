/*
 * Routes deep links whose path contains the tab path to a tab: handle reads the second path
 * segment as a tab id and selects the matching tab item through the tab bar navigation manager.
 */
package com.gardator.modules.app.handler

import android.net.Uri
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager

/**
 * Used for navigation via deep link into the tab items.
 */
class AppDeepLinkHandler(
    private val navigationManager: ITabBarNavigationManager
) : IDeepLinkHandler {

    override fun canHandle(url: Uri) = url.path?.contains(AppLink.App.Tab.path) ?: false

    override fun handle(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {
        val segments = url.pathSegments
        // Exactly two segments are required, with the second taken as the tab id; an id that
        // matches no tab item also returns false.
        if (segments.size != 2) return false

        val id = segments[1]
        navigationManager.tabItems.find { it.id == id }?.let {
            navigationManager.selectTab(item = it)

            return true
        }
        return false
    }
    
    override fun requiresLogin(url: Uri) = true
    override fun requiresTabBar(url: Uri) = true
    
}
