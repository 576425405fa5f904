/*
 * Loads the home screen's friends-matches data. It fetches the first page of ten matches near the
 * best known coordinate, then fetches the profile details of their players, and separately loads
 * the match count. Player ids are gathered from every team of every match, deduplicated and passed
 * through withoutRange before a single details request. The returned details are realigned to that
 * id order and mapped for the avatars callback. Both loads report only through their callbacks,
 * and only when the promise is fulfilled.
 */
package com.gardator.modules.home.domain

import com.dalsatia.model.generic.Id
import com.gardator.common_utils.domain.IGetFriendsMatches
import com.gardator.common_utils.screens.matchCard.GetUserDetailsResult
import com.gardator.common_utils.screens.matchCard.IGetMorePlayerDetails
import com.gardator.common_utils.screens.matchCard.MatchSuggestion
import com.gardator.common_utils.screens.matchCard.MatchSuggestionTeamPlayer
import com.gardator.foundation.extension.distinct
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.withoutRange
import com.gardator.foundation.model.Coordinate
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.bestKnownCoordinate
import com.gardator.modules.home.model.HomeFriendsMatchesPlayers

class FriendsMatchesHandling(
    private val locationManager: ILocationManager,
    private val getPlayersDetails: IGetMorePlayerDetails,
    private val getFriendsMatches: IGetFriendsMatches,
    private val mapping: IHomeFriendsMatchesMapping
) : IFriendsMatchesHandling {

    override fun loadFriendsMatches(
        maxPlayersVisible: Int,
        avatars: (List<HomeFriendsMatchesPlayers>) -> Unit
    ) {
        // Requests one page of up to ten matches with price calculation off; the coordinate may be
        // null when no location is known.
        getFriendsMatches.getMatches(
            coordinate = getLastCoordinate(),
            withPrice = false,
            page = 0,
            pageSize = 10,
        ).onFulfilled { matchResults ->
            loadAvatars(maxPlayersVisible, avatars, matchResults)
        }
    }

    override fun loadMatchesCount(amount: (Int) -> Unit) {
        getFriendsMatches.getMatchCount(coordinate = getLastCoordinate()).onFulfilled {
            notifyAmount(amount, it.toInt())
        }
    }

    /**
     * Shared by both loads, so the list and the count use the same location lookup; it is null
     * when no coordinate is known.
     */
    private fun getLastCoordinate(): Coordinate? = locationManager.bestKnownCoordinate

    private fun loadAvatars(
        maxPlayersVisible: Int,
        avatars: (List<HomeFriendsMatchesPlayers>) -> Unit,
        matchResults: List<MatchSuggestion>,
    ) {
        // The same id list goes to fetchDetails and to notifyAvatars, which is what the
        // realignment compares the returned details against.
        val totalUsers = collectPlayerIds(matchResults)
            .withoutRange(maxPlayersVisible)
        getPlayersDetails
            .fetchDetails(totalUsers.map { it.value })
            .onFulfilled { notifyAvatars(totalUsers, avatars, it) }
            .thenReturn(emptyList())
    }

    private fun notifyAvatars(
        totalUsers: List<Id>,
        avatars: (List<HomeFriendsMatchesPlayers>) -> Unit,
        userDetails: List<GetUserDetailsResult>
    ) {
        // User details are put in the same order as totalUsers before mapping
        val alignedUsersDetailsList = alignUserDetails(totalUsers, userDetails)
        avatars(mapping.mapToPlayers(alignedUsersDetailsList))
    }

    private fun collectPlayerIds(results: List<MatchSuggestion>): List<Id> =
        results.flatMap { match ->
            match.teams.flatMap {
                // Only entries of the player kind carry a user id here; other team-player entries
                // are skipped. Example: players A and B in one match and B and C in another give
                // A, B, B, C before deduplication.
                it.players.filterIsInstance<MatchSuggestionTeamPlayer.player>().map { player ->
                    Id(player.userId)
                }
            }
        }.distinct() // Results can contain the same player, so we need to filter them by ID

    // Re-orders user details to follow the order of users when the two orders differ
    private fun alignUserDetails(
        users: List<Id>,
        userDetails: List<GetUserDetailsResult>,
    ): List<GetUserDetailsResult> =
        if (users.map { it.value } != userDetails.map { it.id }) {
            // Example: users A, B, C with details B, A, C differ in order, so the details are
            // rebuilt as A, B, C. The call first throws when an id has no detail, so the lookup
            // sits inside mapNotNullCatching rather than a plain map.
            users.mapNotNullCatching { userId ->
                userDetails.first { userId.value == it.id }
            }
        } else {
            userDetails
        }

    private fun notifyAmount(amount:(Int)->Unit, amountResult: Int) {
        amount(amountResult)
    }
}
