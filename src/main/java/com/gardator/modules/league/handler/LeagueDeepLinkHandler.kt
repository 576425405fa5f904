/*
 * Routes deep links whose path contains the league module path to a league screen. canHandle
 * filters URLs, and handle takes the last path segment as the league id. Navigation happens only
 * for links opened with user interaction, by presenting the coordinator's intent through the
 * navigation manager. Login is never required, and the tab bar always is.
 */
package com.gardator.modules.league.handler

import android.net.Uri
import com.dalsatia.model.league.LeagueId
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.modules.league.coordinator.ILeagueCoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class LeagueDeepLinkHandler(
    private val leagueCoordinator: ILeagueCoordinator,
    private val navigationManager: INavigationManager
) : IDeepLinkHandler {
    override fun handle(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {
        val leagueId = extractLeagueIdWithAppLink(url)
        // Returns true whenever an id is found, even when withUserInteraction is false and nothing
        // is shown.
        return if (leagueId != null) {
            navigateToLeague(leagueId, withUserInteraction)
            true
        } else {
            false
        }
    }

    private fun navigateToLeague(leagueId: String, withUserInteraction: Boolean) {
        if (withUserInteraction) {
            val intent: INavigationIntent = leagueCoordinator.openLeagueById(LeagueId(leagueId))
            navigationManager.show(intent, NavigationAnimation.present)
        }
    }

    // The last path segment is the league id, unless it is the leagues list itself
    private fun extractLeagueIdWithAppLink(url: Uri): String? {
        return url.pathSegments.lastOrNull()?.takeIf {
            it != "leagues"
        }
    }

    override fun canHandle(url: Uri): Boolean {
        // A null path gives false through the elvis return; contains is a substring match, so the
        // module path may appear anywhere in the path.
        return url.path?.contains(AppLink.Module.League.path) ?: return false
    }

    override fun requiresLogin(url: Uri): Boolean {
        return false
    }

    override fun requiresTabBar(url: Uri): Boolean {
        return true
    }
}
