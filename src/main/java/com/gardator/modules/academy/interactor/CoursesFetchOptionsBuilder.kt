/*
 * Builds course query options from list filters. fromFilters and fromFiltersWithLastLocation serve
 * the public course search, the second one resolving the user's location first. fromClassFilters
 * serves a user's own courses inside a day, week or month window, including canceled courses.
 */
package com.gardator.modules.academy.interactor

import com.dalsatia.model.activity.ActivityVisibility
import com.dalsatia.model.generic.Id
import com.dalsatia.service.IFavoriteService
import com.dalsatia.service.request.AcademyCourseOptionsBuilder
import com.gardator.common_utils.model.LessonsListFilters
import com.gardator.foundation.extension.addDays
import com.gardator.foundation.extension.endOfDay
import com.gardator.foundation.extension.endOfMonth
import com.gardator.foundation.extension.endOfWeek
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.extension.startOfDay
import com.gardator.foundation.extension.startOfMonth
import com.gardator.foundation.extension.startOfWeek
import com.gardator.foundation.model.Clock
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.model.DateRange
import com.gardator.foundation.model.IClock
import com.gardator.modules.academy.model.filters.DateFilter
import com.gardator.modules.academy.model.filters.MyClassesListFilters
import com.gardator.mozart.managers.location.ILocationManager
import java.util.Date
import java.util.TimeZone

fun AcademyCourseOptionsBuilder.Companion.fromFilters(
    filters: LessonsListFilters,
    clock: IClock = Clock,
    userCoordinate: Coordinate?,
    favoriteService: IFavoriteService
): AcademyCourseOptionsBuilder {
    // With a filter date D the window runs from D to D plus 90 days; without one it starts now and
    // has no end.
    val (startDate, endDate) = filters.date?.let { it to it.addDays(90) }.orDefault(clock.now() to null)
    val hasFavorites =
        favoriteService.favorites?.isNotEmpty() ?: false
    val tenant = filters.tenant

    return AcademyCourseOptionsBuilder()
        .setAvailablePlaces(startDate, endDate)
        .setSportId(filters.sportId)
        .setIncludeSummary(true)
        .setGenders(filters.genders)
        .setVisibility(ActivityVisibility.`public`)
        .apply {
            // Tenant filtering comes first: favorites when that filter is on and the user has
            // favorites, then the chosen tenant. Only when neither applies is a location used: the
            // filter address, then the user's coordinate. Example: with the favorites filter on
            // but no favorites saved, the chosen tenant is used.
            if (filters.favorites && hasFavorites) {
                val tenantIds = favoriteService.favorites?.map { it.id }
                setTenantIds(tenantIds)
            } else if (tenant != null) {
                setTenantIds(listOf(tenant.id))
            } else if (filters.address != null) {
                setCoordinate(filters.address?.coordinate, filters.radius)
            } else {
                // userCoordinate may be null here when no location could be resolved.
                setCoordinate(userCoordinate, filters.radius)
            }
        }
}

fun AcademyCourseOptionsBuilder.Companion.fromFiltersWithLastLocation(
    filters: LessonsListFilters,
    clock: IClock = Clock,
    locationManager: ILocationManager,
    favoriteService: IFavoriteService
): AcademyCourseOptionsBuilder {
    // Resolves the location the same way as AvailableLessonsInteractor.resolveCoordinate.
    val lastLocation = locationManager.lastLocation?.coordinate ?: locationManager.getCoordinate()
    return fromFilters(filters, clock, lastLocation, favoriteService)
}

fun AcademyCourseOptionsBuilder.Companion.fromClassFilters(
    filters: MyClassesListFilters,
    userId: Id,
    currentDate: Date,
    timeZone: TimeZone = TimeZone.getDefault()
): AcademyCourseOptionsBuilder {
    // With no date filter the range is null and both date bounds are passed as null.
    val range = when (filters.date) {
        null -> null
        // Day, week and month ranges all use the given time zone.
        DateFilter.today -> DateRange(
            currentDate.startOfDay(timeZone),
            currentDate.endOfDay(timeZone)
        )

        DateFilter.currentWeek -> DateRange(
            currentDate.startOfWeek(timeZone),
            currentDate.endOfWeek(timeZone)
        )

        DateFilter.currentMonth -> DateRange(
            currentDate.startOfMonth(timeZone),
            currentDate.endOfMonth(timeZone)
        )
    }

    // The range start is passed to setEndAfter and the range end to setStartBefore, so the window
    // limits when courses end and when they start.
    return AcademyCourseOptionsBuilder()
        .setUserId(userId)
        .setSportId(filters.sport)
        .setEndAfter(range?.from)
        .setStartBefore(range?.to)
        .includeCanceled()
        .setIncludeSummary(true)
}
