/*
 * Declares what other modules can call to open a league's detail screen, either from a loaded
 * league or from its id alone.
 */
package com.gardator.modules.league.coordinator

import com.dalsatia.model.league.League
import com.dalsatia.model.league.LeagueId
import com.gardator.mozart.coordinator.ICoordinator
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface ILeagueCoordinator : ICoordinator {

    fun openLeague(league: League): INavigationIntent

    fun openLeagueById(leagueId: LeagueId): INavigationIntent
}
