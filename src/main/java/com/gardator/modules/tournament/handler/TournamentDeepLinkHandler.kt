/*
 * Routes tournament deep links: handle reads the last path segment and opens either one
 * tournament's detail screen or the list screen. Both intents come from the intent provider and
 * are shown by the navigation manager with the present animation, but only when
 * withUserInteraction is true.
 */
package com.gardator.modules.tournament.handler

import android.net.Uri
import com.dalsatia.model.tournament.TournamentId
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.modules.tournament.coordinator.TournamentIntentProvider
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

internal class TournamentDeepLinkHandler(
    private val intentProvider: TournamentIntentProvider.Internal,
    private val navigationManager: INavigationManager
) : IDeepLinkHandler {

    /**
     * A null path gives false, and the module path counts as a match anywhere in the path, since
     * this is a substring test.
     */
    override fun canHandle(url: Uri) = url.path?.contains(AppLink.Module.Tournament.path) ?: false
    override fun requiresLogin(url: Uri) = false
    override fun requiresTabBar(url: Uri) = true

    override fun handle(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {
        // Only the last path segment picks the target. No segment opens the list.
        url.pathSegments
            .lastOrNull()
            .let {
                // A segment other than "tournaments" is taken as a tournament id
                when {
                    it != null && it != "tournaments" -> {
                        presentTournament(it, withUserInteraction)
                    }

                    else -> {
                        presentTournamentList(withUserInteraction)
                    }
                }
            }

        // True is returned even when no screen was shown because withUserInteraction was false.
        return true
    }

    /**
     * The raw segment becomes the id unchanged, so a path ending in /tournaments/abc opens
     * tournament abc.
     */
    private fun presentTournament(id: String, withUserInteraction: Boolean) {
        if (withUserInteraction) {
            intentProvider
                .detailIntentById(TournamentId(id))
                .also { navigationManager.show(it, NavigationAnimation.present) }
        }
    }

    private fun presentTournamentList(withUserInteraction: Boolean) {
        if (withUserInteraction) {
            intentProvider
                .matchWizardSortBy()
                .also { navigationManager.show(it, NavigationAnimation.present) }
        }
    }
}
