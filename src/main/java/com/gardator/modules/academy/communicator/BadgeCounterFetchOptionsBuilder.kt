/*
 * Builds the fetch options for badge counts from the saved filters and user coordinate, each with
 * the stored badge date added as a creation cutoff. Classes and lessons start from
 * LessonsFetchOptionsBuilder, while courses are built straight from the filters. Each method
 * returns a builder, and callers must call build() on it. The date is read from storage on every
 * call, so a refresh between calls applies to the next options built.
 */
package com.gardator.modules.academy.communicator

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.service.IFavoriteService
import com.dalsatia.service.request.AcademyClassFetchOptionsBuilder
import com.dalsatia.service.request.AcademyCourseOptionsBuilder
import com.dalsatia.service.request.LessonFetchOptionsBuilder
import com.gardator.common_utils.model.LessonsListFilters
import com.gardator.foundation.model.Clock
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.model.IClock
import com.gardator.modules.academy.interactor.LessonsFetchOptionsBuilder
import com.gardator.modules.academy.interactor.fromFilters

class BadgeCounterFetchOptionsBuilder(
    private val storage: IKeyValueStorage,
    private val favoriteService: IFavoriteService,
    private val builder: LessonsFetchOptionsBuilder,
    private val clock: IClock = Clock
) {
    fun buildClassOptions(
        filters: LessonsListFilters,
        userCoordinate: Coordinate?
    ): AcademyClassFetchOptionsBuilder = builder.buildClassFetchOptionsAt(filters, userCoordinate)
        .setCreatedAfter(storage.lessonsBadgeDate)

    fun buildCourseOptions(
        filters: LessonsListFilters,
        userCoordinate: Coordinate?
    ): AcademyCourseOptionsBuilder {
        // Courses take the clock and favorites service here, and summaries are turned off.
        return AcademyCourseOptionsBuilder.fromFilters(filters, clock, userCoordinate, favoriteService)
            .setIncludeSummary(false)
            .setCreatedAfter(storage.lessonsBadgeDate)
    }

    fun buildLessonOptions(
        filters: LessonsListFilters,
        userCoordinate: Coordinate?
    ): LessonFetchOptionsBuilder = builder
        .buildLessonFetchOptionsAt(filters, userCoordinate)
        .setFromCreationDate(storage.lessonsBadgeDate)
}
