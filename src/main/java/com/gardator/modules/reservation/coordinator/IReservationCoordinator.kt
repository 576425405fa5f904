/*
 * Declares the reservation coordinator contract, which adds factories for the detail and
 * cancelled-booking screens to the main coordinator and deep-link handler provider roles.
 */
package com.gardator.modules.reservation.coordinator

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchId
import com.gardator.mozart.coordinator.IMainCoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandlerProvider
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface IReservationCoordinator : IMainCoordinator, IDeepLinkHandlerProvider {

    fun createReservationIntent(matchId: MatchId): INavigationIntent

    fun createCanceledIntent(match: Match): INavigationIntent
}
