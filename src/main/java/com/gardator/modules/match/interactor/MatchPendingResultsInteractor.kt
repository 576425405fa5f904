/*
 * Keeps the current user's matches with results still waiting or rejected in one sport.
 * reloadPendingMatches fetches them with price calculation turned off and stores the list once it
 * arrives. getHasPendingResults reads only that stored list, so it returns false until a reload
 * succeeds.
 */
package com.gardator.modules.match.interactor

import com.dalsatia.model.config.Sport
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchResultsStatus
import com.dalsatia.model.people.User
import com.dalsatia.service.IMatchService
import com.dalsatia.service.request.MatchFetchOptions
import com.gardator.foundation.promise.Promise

class MatchPendingResultsInteractor(
    val sport: Sport,
    val matchService: IMatchService
) {
    var pendingMatches: List<Match> = listOf()

    fun getHasPendingResults(): Boolean {
        return (pendingMatches.size > 0)
    }

    fun reloadPendingMatches(): Promise<List<Match>> {
        val options = MatchFetchOptions.forPlayerResults(
            User.me,
            listOf(MatchResultsStatus.WaitingFor, MatchResultsStatus.Rejected)
        )
            .withSportId(sport.id)
            .withDisablePriceCalculation()

        // The stored list is replaced only on fulfilment; a failed fetch keeps the previous
        // matches.
        return matchService
            .fetchMatches(options)
            .onFulfilled { pendingMatches = it }
    }
}
