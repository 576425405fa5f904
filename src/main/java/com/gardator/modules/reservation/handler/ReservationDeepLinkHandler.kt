/*
 * Routes reservation deep links. canHandle accepts the link, and handle sends the exact list path
 * to the reservation list and every other path to a single match. Both routes build an intent
 * through IReservationCoordinator and show it with INavigationManager, but only when the link came
 * with user interaction. Without interaction, a link whose route succeeds is still reported as
 * handled.
 */
package com.gardator.modules.reservation.handler

import android.net.Uri
import com.dalsatia.model.match.MatchId
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.common_utils.deeplink.reservationListFullPath
import com.gardator.modules.reservation.coordinator.IReservationCoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class ReservationDeepLinkHandler(
    private val reservationCoordinator: IReservationCoordinator,
    private val navigationManager: INavigationManager
) : IDeepLinkHandler {

    /**
     * This is a substring test, so any path that contains the module path matches, and a null path
     * gives false.
     */
    override fun canHandle(url: Uri): Boolean {
        val path = url.path

        return path?.contains(AppLink.Module.Reservation.path) == true
    }

    override fun handle(
        url: Uri,
        appRelaunched: Boolean,
        withUserInteraction: Boolean
    ): Boolean {
        return if(url.path == AppLink.Module.Reservation.ListAll.reservationListFullPath()){
            openReservationList(withUserInteraction)
        } else {
            openMatch(url, withUserInteraction)
        }
    }

    private fun openMatch(url: Uri, withUserInteraction: Boolean): Boolean {
        // The match id is the segment after the module path. A link without it is reported as not
        // handled.
        val matchId = url.pathSegments.getOrNull(1) ?: return false

        if (withUserInteraction) {
            val newHomeIntent = reservationCoordinator.createReservationIntent(MatchId(matchId))
            navigationManager.show(newHomeIntent, NavigationAnimation.push)
        }

        return true
    }

    private fun openReservationList(withUserInteraction: Boolean): Boolean {
        if (withUserInteraction) {
            val newReservationListIntent =
                reservationCoordinator.matchWizardSortBy()
            // The list is presented, while a match screen is pushed.
            navigationManager.show(newReservationListIntent, NavigationAnimation.present)
        }

        return true
    }

    /**
     * Every reservation link asks for the tab bar and a logged-in user.
     */
    override fun requiresTabBar(url: Uri): Boolean = true

    override fun requiresLogin(url: Uri): Boolean = true
}
