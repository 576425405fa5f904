/*
 * Loads the match suggestions for the carousel. It first resolves a location, then asks the match
 * service for friends' recommended matches near it, then converts each match into a suggestion
 * tagged with its distance. Both the location step and the fetch have fallbacks, so the returned
 * promise yields either suggestions or an empty list.
 */
package com.gardator.modules.match.presenter.matchesforyou

import com.dalsatia.model.people.User
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.PaginationOptions
import com.gardator.common_utils.domain.toMatchSuggestion
import com.gardator.common_utils.screens.matchCard.MatchSuggestion
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.promise.Promise
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.LocationPermissionRequest
import com.gardator.mozart.managers.location.findOptimisticLocation
import com.gardator.mozart.managers.location.model.Location

import java.util.Date

class GetMatchesForYou(
    private val locationManager: ILocationManager,
    private val matchService: IMatchService,
    private val userService: IUserService,
    private val configurationService: IConfigurationService,
    private val distanceFormatter: IDistanceFormatter
) : IGetMatchesForYou {
    override fun fetchMatchesForYou(pageSize: Int): Promise<List<MatchSuggestion>> {
        // Without an active session the request is made for User.me.
        val userId = userService.observeUserSession().value ?: User.me
        // Only the page size is set; the rest of the pagination options keep their defaults.
        val pagination = PaginationOptions().withSize(pageSize)
        // Never asks for location permission and waits at most 3 seconds for a fix. Otherwise the
        // manager's current coordinate, stamped with the current time, is used.
        return locationManager.findOptimisticLocation(
            LocationPermissionRequest.never,
            timeout = 3.0
        ).thenReturn(
            Location(Date(), null, locationManager.getCoordinate() ?: locationManager.defaultCoordinate)
        ).flatMapInternal(true) { location ->
            matchService.fetchFriendsRecommendedMatches(
                userId = userId,
                pagination = pagination,
                location = location.coordinate,
                withPrice = true
            ).map { matches ->
                matches.map { match ->
                    toMatchSuggestion(match, location.coordinate, configurationService, distanceFormatter)
                }
            }
        }.thenReturn(emptyList())
    }
}
