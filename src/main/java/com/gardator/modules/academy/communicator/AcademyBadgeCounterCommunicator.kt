/*
 * Counts new academy items for a badge, using the lesson list filters the user saved to a JSON
 * file. getBadgeCount reads those filters, asks needsUpdate whether the last stored request can be
 * reused, and only then fetches a count for the filter type. It records the date, filters and
 * coordinates in lastRequestStatus after a count succeeds. refresh stores the current time in
 * key-value storage, and BadgeCounterFetchOptionsBuilder reads it as the created-after cutoff, so
 * only items newer than the last refresh are counted.
 */
package com.gardator.modules.academy.communicator

import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.general.storage.getDate
import com.dalsatia.general.storage.putDate
import com.dalsatia.service.IAcademyClassService
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IFavoriteService
import com.dalsatia.service.IUserService
import com.gardator.common_utils.communicators.BadgeCounterCommunicatorException
import com.gardator.common_utils.communicators.IBadgeCounterCommunicator
import com.gardator.common_utils.communicators.LastBadgeRequestData
import com.gardator.common_utils.communicators.LastBadgeRequestStatus
import com.gardator.common_utils.model.LessonsFilterType
import com.gardator.common_utils.model.LessonsListFilters
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.model.Clock
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.model.IClock
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.foundation.storage.IFileStorage
import com.gardator.modules.academy.interactor.LessonsFetchOptionsBuilder
import com.gardator.mozart.managers.location.ILocationManager
import java.util.Date

class AcademyBadgeCounterCommunicator(
    private val fileStorage: IFileStorage,
    private val storage: IKeyValueStorage,
    private val academyService: IAcademyClassService,
    private val activityService: IActivityService,
    private val favoriteService: IFavoriteService,
    userService: IUserService,
    locationManager: ILocationManager,
    private val clock: IClock = Clock,
) : IBadgeCounterCommunicator {

    /**
     * Wraps the shared lesson list option builder so each request built here also gets the stored
     * badge date as its cutoff.
     */
    private val fetchOptionsBuilder =
        BadgeCounterFetchOptionsBuilder(
            storage,
            favoriteService,
            LessonsFetchOptionsBuilder(favoriteService, userService, locationManager)
        )

    /**
     * Held only in memory, so each new instance starts at noData and its first call always
     * fetches.
     */
    private var lastRequestStatus: LastBadgeRequestStatus<*> = LastBadgeRequestStatus.noData

    /**
     * Forwards a non-null coordinate to the nullable variant.
     */
    override fun fetchCount(userCoordinates: Coordinate): Promise<Int> = getBadgeCount(userCoordinates)

    fun getBadgeCount(userCoordinates: Coordinate?): Promise<Int> {
        return getCurrentUserFiltersPromise()
            .onFulfilled { filters ->
                val shouldUpdate = needsUpdate(filters, lastRequestStatus, userCoordinates)
                // Throwing here stops the chain before any fetch is made when the previous result
                // still applies.
                if (!shouldUpdate) throw BadgeCounterCommunicatorException.nothingToUpdate
            }
            .flatMap { userFilters ->
                whenAll(fetchCountForType(userFilters, userCoordinates), Promise(userFilters))
            }
            .onFulfilled { (_, filters) ->
                setLastRequest(clock.now(), filters, userCoordinates)
            }
            .map { (count, _) -> count }
    }

    override fun refresh() {
        // Moves the cutoff that every built request uses; lastRequestStatus is left as it is, so
        // needsUpdate still decides whether the next call refetches.
        storage.lessonsBadgeDate = clock.now()
    }

    fun setLastRequest(
        date: Date,
        filters: LessonsListFilters,
        userCoordinates: Coordinate?
    ) {
        lastRequestStatus = LastBadgeRequestStatus.lastRequest(
            LastBadgeRequestData(date, filters, userCoordinates)
        )
    }

    private fun getCurrentUserFiltersPromise(): Promise<LessonsListFilters> {
        return fileStorage.read(PUBLIC_FILTERS_FILE_NAME)
            .flatMap(JSONTransformer(::LessonsListFilters)::mapObject)
            // Any read or parse failure is reported as missing user filters
            .thenFlat { Promise<LessonsListFilters>(BadgeCounterCommunicatorException.noUserFilters) }
    }

    private fun fetchCountForType(filter: LessonsListFilters, userCoordinate: Coordinate?): Promise<Int> {
        // Course filters count only courses, while lesson filters count classes and lessons
        // together.
        return when (filter.typeLesson) {
            LessonsFilterType.course -> fetchCoursesCount(filter, userCoordinate)
            LessonsFilterType.lesson -> fetchLessonsCount(filter, userCoordinate)
        }
    }

    private fun fetchLessonsCount(
        filter: LessonsListFilters, userCoordinate: Coordinate?
    ): Promise<Int> {
        val lessonFetchOptions =
            fetchOptionsBuilder.buildLessonOptions(
                filter, userCoordinate
            ).build()
        val classFetchOptions =
            fetchOptionsBuilder.buildClassOptions(
                filter, userCoordinate
            ).build()

        // Both requests run together and their counts are added, for example 3 classes and 4
        // lessons give 7.
        return whenAll(
            academyService.fetchClasses(classFetchOptions),
            activityService.searchLessons(lessonFetchOptions)
        ).map { (classesCount, lessonsCount) -> classesCount + lessonsCount }
    }

    private fun fetchCoursesCount(filter: LessonsListFilters, userCoordinate: Coordinate?): Promise<Int> {
        val courseFetchOptions =
            fetchOptionsBuilder.buildCourseOptions(
                filter, userCoordinate
            ).build()
        return academyService.fetchCoursesCount(courseFetchOptions)
    }

    // Counts again when the last request is stale, the user moved away while the
    // filters have no location of their own, or the filters changed.
    private fun needsUpdate(
        userFilters: LessonsListFilters,
        status: LastBadgeRequestStatus<*>,
        userCoordinates: Coordinate?
    ): Boolean {
        return when (status) {
            is LastBadgeRequestStatus.lastRequest<*> -> when {
                // Checked first, so an old result is refetched even when the filters are
                // identical.
                status.data.isOlderThan(clock.now(), 5) -> true
                hasNoFavorites(userFilters, favoriteService) &&
                    status.data.isFarFrom(userCoordinates, 1000.0) -> true
                else -> status.data.filters != userFilters
            }
            // Nothing recorded yet, so a fetch is always needed.
            LastBadgeRequestStatus.noData -> true
        }
    }

    companion object {
        const val PUBLIC_FILTERS_FILE_NAME = "lesson_list_public_filters.json"
    }
}

private fun hasNoFavorites(
    filters: LessonsListFilters,
    favoritesService: IFavoriteService
) = filters.run {
    // True only when the filters have no address coordinate and no tenant, and either the
    // favorites flag is off or the service has no favorites; for example, favorites on with a null
    // list gives null, then false through orDefault, which negates to true.
    address?.coordinate == null && tenant == null &&
        (!favorites || !favoritesService.favorites?.isNotEmpty().orDefault(false))
}

private const val LESSON_BADGE_DATE_KEY = "home_lessons_badge_date"

/**
 * Persists the last refresh time under a fixed key and is read again each time request options are
 * built.
 */
var IKeyValueStorage.lessonsBadgeDate: Date?
    get() = getDate(LESSON_BADGE_DATE_KEY)
    set(newValue) = putDate(LESSON_BADGE_DATE_KEY, newValue)
