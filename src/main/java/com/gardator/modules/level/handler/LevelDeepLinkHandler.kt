/*
 * Deep link handler for the level module that accepts no URL, since canHandle and handle both
 * return false, while reporting that login and the tab bar are required.
 */
package com.gardator.modules.level.handler

import android.net.Uri
import com.gardator.modules.level.coordinator.ILevelCoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

internal class LevelDeepLinkHandler(
    private val levelCoordinator: ILevelCoordinator,
    private val navigationManager: INavigationManager
) : IDeepLinkHandler {

    override fun canHandle(url: Uri): Boolean = false
    override fun requiresLogin(url: Uri): Boolean = true
    override fun requiresTabBar(url: Uri): Boolean = true
    override fun handle(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean = false

}
