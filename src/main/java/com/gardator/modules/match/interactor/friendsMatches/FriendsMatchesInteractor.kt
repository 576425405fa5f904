package com.gardator.modules.match.interactor.friendsMatches

import com.dalsatia.model.generic.Id
import com.gardator.common_utils.domain.IGetFriendsMatches
import com.gardator.common_utils.screens.matchCard.GetUserDetailsResult
import com.gardator.common_utils.screens.matchCard.IGetMorePlayerDetails
import com.gardator.common_utils.screens.matchCard.MatchSuggestion
import com.gardator.common_utils.screens.matchCard.MatchSuggestionTeamPlayer
import com.gardator.foundation.extension.distinct
import com.gardator.foundation.pagination.PaginatorQueue
import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise
import com.gardator.modules.match.view.friendsMatches.FriendsMatchSuggestionItem
import com.gardator.modules.match.view.friendsMatches.IFriendsMatchesListMapping
import com.gardator.mozart.managers.location.ILocationManager
import java.util.Date

/**
 * Interactor for friends matches.
 *
 * @param locationManager Retrieves the last location in order to give it to the endpoint
 * @param morePlayerDetails Fetches details of the players found in the results
 * @param friendsMatchesSource Retrieves friends matches
 * @param listMapping Maps results and player details for the view component
 */
class FriendsMatchesInteractor(
    locationManager: ILocationManager,
    private val morePlayerDetails: IGetMorePlayerDetails,
    private val friendsMatchesSource: IGetFriendsMatches,
    private val listMapping: IFriendsMatchesListMapping
) : IFriendsMatchesInteractor {

    /**
     * Read once at construction, so every page uses this location even if the device moves later;
     * null is passed through when no location is known.
     */
    private val lastLocation = locationManager.lastLocation?.coordinate
    /**
     * Pages hold 10 matches each; reset() sends the next loadNextPage back to the
     * first page.
     */
    private val paginator = PaginatorQueue(10, ::loadSuggestedMatches)

    fun loadNextPage(): Promise<List<FriendsMatchSuggestionItem>> {

        val output = PendingPromise<List<FriendsMatchSuggestionItem>>()

        // Only load when the paginator allows another page:
        if (!paginator.canLoadMore)
            // When no further page is allowed, the returned promise is handed back unsettled and
            // is never resolved or rejected.
            return output

        paginator.loadNextPage()
            .flatMap { loadMatchesWithDetails(it) }
            .onFulfilled { resolvePromise(output, it) }
            .fail2 { rejectPromise(output, it) }

        return output
    }

    fun reset() {
        paginator.reset()
    }

    /**
     * Only firstLoadDate and cachedItems go unused; every page is requested with
     * withPrice set to true.
     */
    private fun loadSuggestedMatches(page: Int, pageSize: Int, firstLoadDate: Date, cachedItems: List<MatchSuggestion>?)
        : Promise<List<MatchSuggestion>> = friendsMatchesSource.getMatches(coordinate = lastLocation, withPrice = true,
                                        page = page, pageSize = pageSize)

    /**
     * Collects user ids from player slots across all teams of all matches; other slot kinds add no
     * id.
     */
    private fun extractPlayerIds(results: List<MatchSuggestion>): List<Id> {

        val items = results
            .map { result ->
                result.teams.map {
                    it.players.mapNotNull {
                        when (it) {
                            is MatchSuggestionTeamPlayer.player ->
                                Id(it.userId)
                            else -> null
                        }
                    }
                }.flatten()
            }
            .flatten()

        return items.distinct()
    }

    private fun loadMatchesWithDetails(matchResults: List<MatchSuggestion>) =
        morePlayerDetails.fetchDetails(extractPlayerIds(matchResults).map { it.value })
            .flatMap { pairWithDetails(matchResults, it) }
            .thenReturn(Pair(matchResults, emptyList<GetUserDetailsResult>()))

    private fun pairWithDetails(matchResults: List<MatchSuggestion>, userDetails: List<GetUserDetailsResult>) =
        Promise(Pair(matchResults, userDetails))

    /**
     * The output settles with the mapped view list, not with the raw pair.
     */
    private fun resolvePromise(promise: PendingPromise<List<FriendsMatchSuggestionItem>>, pair: Pair<List<MatchSuggestion>, List<GetUserDetailsResult>>) {
        val (matchResults, userDetails) = pair
        promise.resolve(listMapping.mapSuggestions(matchResults, userDetails))
    }

    private fun rejectPromise(promise: PendingPromise<List<FriendsMatchSuggestionItem>>, e: Exception) {
        promise.reject(e)
    }
}
