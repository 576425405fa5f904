/*
 * Routes player activity deep links to the activity detail screen. canHandle checks the enabled
 * callback and the module path prefix. handle then takes the final path segment as the id, builds
 * an intent through the provider and presents it via the navigation manager. Every URL requires
 * login and the tab bar.
 */
package com.gardator.modules.player_activity.handler

import android.net.Uri
import com.dalsatia.model.playerActivity.PlayerActivityId
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.modules.player_activity.coordinator.PlayerActivityIntentProvider
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class PlayerActivityDeepLinkHandler(
    private val intentProvider: PlayerActivityIntentProvider.Internal,
    private val navigationManager: INavigationManager,
    private val playerActivitiesEnabledCallback: (() -> Boolean)?
) : IDeepLinkHandler {

    override fun requiresLogin(url: Uri): Boolean = true

    override fun requiresTabBar(url: Uri): Boolean = true

    /**
     * A null callback counts as disabled, so no URL is claimed.
     */
    override fun canHandle(url: Uri): Boolean = if (playerActivitiesEnabledCallback?.invoke() == true) {
        url.path?.startsWith(AppLink.Module.PlayerActivity.path) == true
    } else {
        false
    }

    override fun handle(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {
        // The last path segment is the activity id; the bare list path is not handled here
        val playerActivityId = url.pathSegments.lastOrNull() ?: return false
        if (playerActivityId != "player-activities") {
            // Without user interaction the link is still reported as handled, but nothing is
            // shown.
            if (withUserInteraction) {
                val intent = intentProvider.createActivityIntent(
                    activityId = PlayerActivityId(playerActivityId)
                )

                navigationManager.show(
                    navigationIntent = intent,
                    animation = NavigationAnimation.present
                )
            }

            return true
        }
        return false
    }
}
