/*
 * Routes deep links under the match module path to match screens. canHandle accepts a link by path
 * prefix, then handle dispatches it: reservation links and plain two-segment match links fetch a
 * match through matchService and push its detail screen, while the my-matches path and every other
 * path open fixed screens. withUserInteraction decides whether anything is shown, but once a link
 * reaches a branch that accepts it, the handler reports it handled either way. Only reservation
 * links require login, and every link asks for the tab bar.
 */
package com.gardator.modules.match.handler

import android.net.Uri
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.MatchOrganization
import com.dalsatia.service.IMatchService
import com.dalsatia.service.ITenantService
import com.dalsatia.service.IUserService
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.common_utils.deeplink.matchReservationFullPath
import com.gardator.common_utils.deeplink.myMatchesFullPath
import com.gardator.common_utils.model.MatchDetailPendingAction
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.extension.getShowCommunityMatchDialog
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager

class MatchDeepLinkHandler(
        private val internalIntentProvider: MatchIntentProvider.Internal,
        private val appEventManager: IAppEventManager,
        private val navigationManager: ITabBarNavigationManager,
        private val matchService: IMatchService,
        private val tenantService: ITenantService,
        private val userService: IUserService,
        private val storage: IKeyValueStorage
) : IDeepLinkHandler {

    /**
     * A match counts as joinable only when the stored show-dialog flag is set, the match is
     * community-organized and its owner differs from the current session value; all three must
     * hold.
     */
    private fun isCommunityMatchJoinable(match: Match): Boolean
            = storage.getShowCommunityMatchDialog()
            && match.organization == MatchOrganization.community
            && match.ownerId != userService.observeUserSession().value

    private fun openMatchDetail(match: Match, action: MatchDetailPendingAction?) {
        val intent = internalIntentProvider.matchDetailIntent(match, action = action)
        navigationManager.show(intent, NavigationAnimation.push)
    }

    /**
     * Always returns true, so the link counts as handled even when withUserInteraction is false
     * and nothing is shown.
     */
    private fun openMyMatches(withUserInteraction: Boolean): Boolean {
        if (withUserInteraction) {
            val intent = internalIntentProvider.matchEditPlayers()
            navigationManager.show(intent)
        }

        return true
    }

    private fun openMatchWizard(url: Uri, withUserInteraction: Boolean): Boolean {
        if (withUserInteraction) {
            val intent = internalIntentProvider.matchWizardSortBy()
            navigationManager.show(intent)
            appEventManager.post(MatchEvent.matchWizardDirectAccess)
        }

        return true
    }

    private fun handleMatchLink(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {
        val matchId = url.pathSegments.lastOrNull()
                ?: return false

        // A link whose last segment is the literal "matches" carries no id, so it is left
        // unhandled.
        if (matchId == "matches") return false

        // An absent action query parameter leaves action null; it is a var because the fetch
        // callback may replace it.
        var action = url.getQueryParameter("action")
                ?.let(MatchDetailPendingAction::fromRawValue)

        if (withUserInteraction) {
            matchService.fetchMatch(MatchId(matchId))
                    .onFulfilled { match ->
                        if (action == null && isCommunityMatchJoinable(match)) {
                            action = MatchDetailPendingAction.showCommunityMatchDialog
                        }

                        openMatchDetail(match, action)
                    }
        }

        // Returns true at once, before the fetch completes; the detail opens later, and only on
        // the fulfilled path.
        return true
    }

    private fun handleReservationLink(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {
        val reservationId = url.pathSegments.lastOrNull()
                ?: return false

        if (reservationId == "reservation") return false

        val action = url.getQueryParameter("action")
                ?.let(MatchDetailPendingAction::fromRawValue)

        if (withUserInteraction) {
            val reservation = Id(reservationId)
            // Unlike handleMatchLink, the id is wrapped as a generic Id and no community-dialog
            // fallback applies, so the link's action passes through unchanged.
            matchService.fetchMatch(reservation)
                    .onFulfilled { match -> openMatchDetail(match, action) }
        }

        return true
    }

    override fun handle(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {
        return when {
            // Order matters: both prefix tests run before the two-segment rule, so their links
            // never reach handleMatchLink. A null path fails both tests, and anything unmatched
            // falls through to the wizard.
            url.path?.startsWith(AppLink.Module.Match.OpenByReservation.matchReservationFullPath()) ?: false -> handleReservationLink(url, appRelaunched, withUserInteraction)
            url.path?.startsWith(AppLink.Module.Match.OpenMyMatches.myMatchesFullPath()) ?: false -> openMyMatches(withUserInteraction)
            url.pathSegments.size == 2 -> handleMatchLink(url, appRelaunched, withUserInteraction)
            else -> openMatchWizard(url, withUserInteraction)
        }
    }

    override fun requiresLogin(url: Uri): Boolean {
        // Only reservation links need a logged-in user; a null path needs none.
        return url.path?.startsWith(AppLink.Module.Match.OpenByReservation.matchReservationFullPath()) ?: false
    }

    override fun requiresTabBar(url: Uri) = true

    override fun canHandle(url: Uri): Boolean {
        return url.path?.startsWith(AppLink.Module.Match.path) ?: false
    }
}
