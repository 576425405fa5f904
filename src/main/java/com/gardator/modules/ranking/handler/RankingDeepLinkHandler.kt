/*
 * Routes ranking deep links: `canHandle` accepts any URI whose path contains the ranking module
 * path, and `handle` acts on the last path segment. A segment of "rankings" shows the sort-by
 * wizard. Any other segment is treated as a ranking id, which is fetched and then shown in detail
 * for the current session user. Fetch failures go to the message bar, and these links always
 * require login and never need the tab bar.
 */
package com.gardator.modules.ranking.handler

import android.net.Uri
import com.dalsatia.model.generic.Id
import com.dalsatia.service.IRankingService
import com.dalsatia.service.IUserService
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.modules.ranking.coordinator.IRankingCoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class RankingDeepLinkHandler(
    private val coordinator: IRankingCoordinator,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val rankingService: IRankingService,
    private val userService: IUserService
) : IDeepLinkHandler {

    override fun canHandle(url: Uri): Boolean {
        // A URI with no path is never claimed.
        val uri = url.path ?: return false
        return uri.contains(AppLink.Module.Ranking.path)
    }

    override fun handle(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {
        // Only the last path component matters. "rankings" opens the list, and any other value is
        // used as a ranking id.
        val path = url.pathSegments.lastOrNull()
        // A URI with a path but no segments (for example "/") is rejected here even though
        // `canHandle` may have accepted it.
        if (path == null) {
            return false
        }

        // Without user interaction the link is reported as handled (true), but no screen is
        // opened.
        if (!withUserInteraction) {
            return true
        }

        if (path == "rankings") {
            navigationManager.show(coordinator.matchWizardSortBy(), NavigationAnimation.present)

        } else {
            // The fetch runs asynchronously, so `handle` returns true before the ranking arrives;
            // a failure only shows an error bar.
            rankingService.fetchRanking(id = Id(value = path))
                .onFulfilled { ranking ->
                    val userId = userService.observeUserSession().value

                    navigationManager.show(
                        coordinator.rankingDetailIntent(ranking, userId), NavigationAnimation.present
                    )
                }.fail(messageBarManager::reportError)
        }
        return true
    }

    override fun requiresTabBar(url: Uri): Boolean {
        return false
    }

    override fun requiresLogin(url: Uri): Boolean {
        return true
    }

}
