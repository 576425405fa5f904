/*
 * Handles the two buttons in the organizer part of match detail. The profile button opens the
 * owner's matches for this match's sport through the external intent provider. The location button
 * hands the venue coordinates and name to an outside map app. Both branches need the current match
 * from the interactor and do nothing when it, or the value derived from it, is missing. Every
 * other action is ignored.
 */
package com.gardator.modules.match.middleware.detail.navigator

import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.detail.MatchDetailOrganizerActionResult
import com.gardator.modules.match.view.detail.viewState.MatchDetailOrganizerStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailOrganizerViewAction
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager

class MatchDetailOrganizerNavigatorMiddleware(
    private val externalIntentProvider: MatchIntentProvider.External,
    private val interactor: MatchDetailInteractor,
    private val navigationManager: INavigationManager,
    private val outgoingManager: IOutgoingManager
) : MVIMiddleware<MatchDetailOrganizerStatus, MatchDetailOrganizerViewAction, MatchDetailOrganizerActionResult>() {

    override fun onAction(action: MatchDetailOrganizerViewAction, presenter: MVIPresenter<MatchDetailOrganizerStatus, MatchDetailOrganizerViewAction, MatchDetailOrganizerActionResult>) {
        when (action) {
            is MatchDetailOrganizerViewAction.profileButtonPressed -> {
                // The owner is found by passing ownerId to findUserById, so a missing match or an
                // unknown user stops navigation.
                val match = interactor.match
                val user = interactor.match
                    ?.ownerId
                    ?.let(interactor::findUserById)
                if (match != null && user != null) {
                    // userMatches may return null, and then nothing is shown.
                    externalIntentProvider.userMatches(user, match.sportId)?.let(navigationManager::show)
                }
            }
            is MatchDetailOrganizerViewAction.locationButtonPressed -> {
                val match = interactor.match
                val coordinates = interactor.match
                    ?.locationInfo
                    ?.address
                    ?.coordinate
                // The map opens only when the address and its coordinate are both present. The pin
                // title is the location's name.
                if (match != null && coordinates != null) {
                    outgoingManager.openMap(
                        latitude = coordinates.lat,
                        longitude = coordinates.lon,
                        title = match.locationInfo.name
                    )
                }
            }
            else -> {
                // Do nothing
            }
        }
    }
}
