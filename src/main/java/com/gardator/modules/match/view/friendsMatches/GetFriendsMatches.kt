/*
 * Supplies the friends-matches count and pages of friends-match suggestions by asking matchService
 * on behalf of the current user. That user is taken from userService, or User.me when it has no
 * id. Both calls turn a failed request into a default value, 0 or an empty list, so callers still
 * get a fulfilled promise. Suggestions arrive as Match objects, and each one is converted with
 * toMatchSuggestion using the same coordinate.
 */
package com.gardator.modules.match.view.friendsMatches

import com.dalsatia.model.match.Match
import com.dalsatia.model.people.User
import com.dalsatia.service.IMatchService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.PaginationOptions
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise
import com.gardator.modules.discovery.view.suggestion.card.MatchSuggestion

class GetFriendsMatches(private val matchService: IMatchService, private val userService: IUserService) : IGetFriendsMatches {

    override fun countFriendsMatches(coordinate: Coordinate?): Promise<Int> {
        val userId = userService.userId.value ?: User.me
        return matchService.countRecommendedMatches(userId, coordinate).fulfillOnError(0)
    }

    override fun suggestFriendsMatches(coordinate: Coordinate?, withPrice: Boolean, page: Int, pageSize: Int): Promise<List<MatchSuggestion>> {
        // Suggestions keep the order in which the service returned the matches.
        return friendsMatches(coordinate, withPrice, page, pageSize).map { matches ->
            matches.map { it.toMatchSuggestion(coordinate) }
        }
    }

    private fun friendsMatches(coordinate: Coordinate?, withPrice: Boolean, page: Int, pageSize: Int): Promise<List<Match>> {
        val userId = userService.userId.value ?: User.me
        val options = PaginationOptions().withPage(page).withSize(pageSize)
        return matchService.fetchFriendsRecommendedMatches(userId, options, coordinate, withPrice).fulfillOnError(emptyList())
    }
}
