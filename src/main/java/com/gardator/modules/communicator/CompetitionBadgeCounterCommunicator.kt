/*
 * Works out a badge count of new competitions for the user's saved activity-list filters, and
 * skips the search when nothing relevant changed since the last successful one. getBadgeCount
 * reads the filters from file storage and checks them against the in-memory lastRequestStatus. It
 * then runs league and tournament searches limited by the stored badge date and records the
 * request. refresh moves that stored date to now, and the option builders turn filters and
 * coordinates into search options.
 */
package com.gardator.modules.communicator

import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IFavoriteService
import com.gardator.common_utils.communicators.BadgeCounterCommunicatorException
import com.gardator.common_utils.communicators.IBadgeCounterCommunicator
import com.gardator.common_utils.communicators.LastBadgeRequestData
import com.gardator.common_utils.communicators.LastBadgeRequestStatus
import com.gardator.common_utils.interactor.ActivityListInteractorFilter
import com.gardator.foundation.model.Clock
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.model.IClock
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.foundation.storage.IFileStorage
import java.util.Date

class CompetitionBadgeCounterCommunicator(
    private val fileStorage: IFileStorage,
    private val storage: IKeyValueStorage,
    private val favoriteService: IFavoriteService,
    private val activityService: IActivityService,
    private val clock: IClock = Clock,
    private val tournamentOptionsBuilder: TournamentFetchOptionsBuilder,
    private val leagueOptionsBuilder: LeagueFetchOptionsBuilder
) : IBadgeCounterCommunicator {

    /**
     * Changes only after a search succeeds. It starts as noData, so the first call always
     * searches, and a failed search leaves it as it was, so the next call searches again.
     */
    private var lastRequestStatus: LastBadgeRequestStatus<*> = LastBadgeRequestStatus.noData

    override fun fetchCount(userCoordinates: Coordinate): Promise<Int> = getBadgeCount(userCoordinates)

    /**
     * Rejects with nothingToUpdate when needsRefresh says no, so that rejection means the current
     * badge still stands, not that a search failed.
     */
    fun getBadgeCount(userCoordinates: Coordinate?): Promise<Int> {
        // The filters are paired with the count through whenAll so the recording step stores
        // exactly the filters that were searched with.
        return getCurrentUserFiltersPromise()
            .onFulfilled { userFilters ->
                if (!needsRefresh(
                        userFilters,
                        lastRequestStatus,
                        userCoordinates
                    )
                ) throw BadgeCounterCommunicatorException.nothingToUpdate
            }.flatMap { userFilters ->
                whenAll(fetchBadgeCount(userFilters, userCoordinates), Promise(userFilters))
            }.onFulfilled { (_, userFilters) ->
                recordRequest(clock.now(), userFilters, userCoordinates)
            }.map { (count, _) ->
                count
            }
    }

    /**
     * Leaves lastRequestStatus untouched and only moves the earliest creation date that later
     * searches pass on.
     */
    override fun refresh() {
        storage.setCompetitionBadgeDate(clock.now())
    }

    fun recordRequest(
        date: Date,
        filters: ActivityListInteractorFilter,
        userCoordinates: Coordinate?
    ) {
        this.lastRequestStatus = LastBadgeRequestStatus.lastRequest(
            LastBadgeRequestData(date, filters, userCoordinates)
        )
    }

    // Any failure while reading or parsing the stored filters is reported as missing user filters.
    private fun getCurrentUserFiltersPromise(): Promise<ActivityListInteractorFilter> =
        fileStorage.read("activity_list_public_filters.json")
            .flatMap(JSONTransformer(::ActivityListInteractorFilter)::mapObject)
            .thenFlat { Promise(BadgeCounterCommunicatorException.noUserFilters) }

    /**
     * A competition type runs a search only when the filters select it and otherwise adds 0, so
     * with neither type selected the result is 0 without any service call. Both searches take the
     * date written by refresh() as their earliest creation date.
     */
    private fun fetchBadgeCount(
        userFilters: ActivityListInteractorFilter,
        userCoordinate: Coordinate?
    ): Promise<Int> =
        whenAll(
            if (userFilters.activityTypes.containsLeague()) {
                activityService.searchLeagues(
                    leagueOptionsBuilder
                        .buildOptions(userFilters, userCoordinate)
                        .withFromCreationDate(storage.getCompetitionBadgeDate())
                ).thenReturn(0)
            } else {
                Promise(0)
            },
            if (userFilters.activityTypes.containsTournament()) {
                activityService.searchTournaments(
                    tournamentOptionsBuilder
                        .build(userFilters, userCoordinate)
                        .withFromCreationDate(storage.getCompetitionBadgeDate())
                ).thenReturn(0)
            } else {
                Promise(0)
            },
        ).map { (leagues, tournaments) -> leagues + tournaments }

    // A new request is needed when there is no previous one, it is stale, the user moved far away
    // without a location or favorites restriction, or the filters changed.
    private fun needsRefresh(
        userFilters: ActivityListInteractorFilter,
        status: LastBadgeRequestStatus<*>,
        userCoordinates: Coordinate?
    ): Boolean =
        when (status) {
            LastBadgeRequestStatus.noData -> true
            is LastBadgeRequestStatus.lastRequest<*> -> {
                // Example: with unchanged filters, a recent request and a favorites filter that
                // has stored favorites, no refresh happens however far the user moved, since
                // distance is checked only when isUnrestrictedByFavorites is true.
                status.data
                    .isOlderThan(clock.now(), BADGE_REFRESH_TIME) ||
                        (userFilters.isUnrestrictedByFavorites(favoriteService) &&
                                status.data.isFarFrom(
                                    userCoordinates,
                                    BADGE_REFRESH_DISTANCE
                                )) || status.data.filters != userFilters
            }
        }

    companion object {
        /**
         * These limits go to isOlderThan and isFarFrom, which set their units.
         */
        private const val BADGE_REFRESH_TIME = 5
        private const val BADGE_REFRESH_DISTANCE = 1000.0
    }
}
