/*
 * Loads one page of friend-recommended matches for the session user around an optional coordinate
 * and turns each into a MatchSuggestion card model. getMatches chains loadMatches, which builds
 * pagination options and calls the match service, with toSuggestions, which hands every match to
 * the shared toMatchSuggestion mapper. The user id is read from the session at call time, with
 * User.me used when there is no session.
 */
package com.gardator.common_utils.domain

import com.dalsatia.model.match.Match
import com.dalsatia.model.people.User
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.PaginationOptions
import com.gardator.common_utils.screens.matchCard.MatchSuggestion
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise

class GetFriendsMatches(
    private val matchService: IMatchService,
    private val userService: IUserService,
    private val configurationService: IConfigurationService,
    private val distanceFormatter: IDistanceFormatter,
) : IGetFriendsMatches {

    override fun getMatches(
        coordinate: Coordinate?,
        withPrice: Boolean,
        page: Int,
        pageSize: Int
    ): Promise<List<MatchSuggestion>> {

        // The same coordinate goes to both the fetch and the mapping, so the point used to find
        // matches is also the one each card's distance is measured from.
        return loadMatches(coordinate, withPrice, page, pageSize)
            .map { matches ->

                toSuggestions(coordinate, matches)
            }
    }

    override fun getMatchCount(coordinate: Coordinate?): Promise<Int> {

        // Falls back to the guest id when no user is logged in
        val userId = userService.observeUserSession().value ?: User.me

        return matchService.getNearbyMatches(userId, coordinate).thenReturn(0)
    }

    private fun loadMatches(
        coordinate: Coordinate?,
        withPrice: Boolean,
        page: Int,
        pageSize: Int,
    ): Promise<List<Match>> {

        // The session value is read on every call rather than cached, so a login or logout between
        // pages changes whose recommendations are fetched.
        val userId = userService
            .observeUserSession()
            .value ?: User.me

        // page and pageSize are passed on unchanged, with no bounds checked here.
        val options = PaginationOptions()
            .withPage(page)
            .withSize(pageSize)

        return matchService
            .fetchFriendsRecommendedMatches(userId, options, coordinate, withPrice)
            .thenReturn(emptyList())
    }


    private fun toSuggestions(userLocation: Coordinate?, matches: List<Match>): List<MatchSuggestion> {

        // Output keeps the input order and has one suggestion per match.
        return matches.map { match ->

            toMatchSuggestion(match, userLocation, configurationService, distanceFormatter)
        }
    }
}
