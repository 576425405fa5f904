/*
 * Declares the tournament module's public coordinator: on top of the main-coordinator and
 * deep-link contracts it inherits, it exposes intents that open a tournament's detail screen from
 * either an id or a full tournament.
 */
package com.gardator.modules.tournament.coordinator

import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.TournamentId
import com.gardator.mozart.coordinator.IMainCoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandlerProvider
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface ITournamentCoordinator : IMainCoordinator, IDeepLinkHandlerProvider {

    /**
     * Detail Screen
     */
    fun detailIntentById(tournamentId: TournamentId): INavigationIntent
    fun detailIntent(tournament: Tournament): INavigationIntent

}
