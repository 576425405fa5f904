/*
 * Handles the two buttons on the organizer card. The profile button opens the match owner's
 * profile, and the location button opens the venue in a maps app through the outgoing manager.
 * Each helper reads the match from the interactor for a null check and reads it again through a
 * safe-call chain for the second value. Only when both values are non-null does it pack them into
 * a ResultTuple2 and destructure them into non-null locals. Other actions are ignored.
 */
package com.gardator.modules.match.middleware.detail.navigator

import com.gardator.foundation.model.ResultTuple2
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.detail.MatchDetailOrganizerActionResult
import com.gardator.modules.match.view.detail.viewState.MatchDetailOrganizerStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailOrganizerViewAction
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager

class MatchDetailOrganizerNavigator(
    private val externalIntentProvider: MatchIntentProvider.External,
    private val interactor: MatchDetailInteractor,
    private val navigationManager: INavigationManager,
    private val outgoingManager: IOutgoingManager,
) : MVIMiddleware<
        MatchDetailOrganizerStatus,
        MatchDetailOrganizerViewAction,
        MatchDetailOrganizerActionResult
        >() {

    override fun onAction(
        action: MatchDetailOrganizerViewAction,
        presenter: MVIPresenter<MatchDetailOrganizerStatus, MatchDetailOrganizerViewAction, MatchDetailOrganizerActionResult>
    ) {
        fun openProfile() {
            val match = interactor.match
            // The user is null when the match, its ownerId, or the interactor's lookup for that id
            // is null.
            val user = interactor.match?.ownerId?.let { ownerId ->
                interactor.userForPlayerId(ownerId)
            }
            if (match != null && user != null) {
                // Destructuring gives args as the match and owner as the user, and the null check
                // above guarantees both are present.
                val (args, owner) = ResultTuple2(match, user)
                // The profile intent is built from the owner and the match's sportId. A null
                // intent means nothing is shown.
                externalIntentProvider.userProfileIntent(owner, args.sportId)?.let {
                    navigationManager.show(it)
                }
            }
        }

        fun openMaps() {
            val match = interactor.match
            // The coordinate sits inside the location info's address, so a missing address or
            // coordinate means maps is never opened.
            val coordinate = interactor.match?.locationInfo?.address?.coordinate
            if (match != null && coordinate != null) {
                val (args, location) = ResultTuple2(match, coordinate)
                // Latitude and longitude come from the coordinate, while the venue label comes
                // from the match's locationInfo.name rather than from the address.
                outgoingManager.openMaps(
                    latitude = location.latitude,
                    longitude = location.longitude,
                    venueName = args.locationInfo.name
                )
            }
        }

        when (action) {
            is MatchDetailOrganizerViewAction.profileButtonPressed -> openProfile()
            is MatchDetailOrganizerViewAction.locationButtonPressed -> openMaps()
            else -> Unit
        }
    }
}
