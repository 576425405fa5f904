/*
 * Converts between the lessons-list filter model and the shared activity-list filter. The common
 * fields are copied one to one, and the lesson type is mapped to and from an activity-type list.
 */
package com.gardator.modules.academy.interactor

import com.gardator.common_utils.interactor.ActivityListInteractorActivityType
import com.gardator.common_utils.interactor.ActivityListInteractorActivityTypes
import com.gardator.common_utils.interactor.ActivityListInteractorFilter
import com.gardator.common_utils.model.LessonsFilterType
import com.gardator.common_utils.model.LessonsListFilters

internal fun LessonsListFilters.toActivityListFilter(): ActivityListInteractorFilter {
    return ActivityListInteractorFilter(
        availablePlaces = this.availablePlaces,
        activityType = ActivityListInteractorActivityTypes(
            listOf(
                if (this.typeLesson == LessonsFilterType.course) {
                    ActivityListInteractorActivityType.course
                } else {
                    ActivityListInteractorActivityType.lesson
                }
            )
        ),
        sportId = this.sportId,
        address = this.address,
        tenant = this.tenant,
        favorites = this.favorites,
        radius = this.radius,
        date = this.date,
        userFiltered = this.userFiltered,
        genders = this.genders,
        null
    )
}

/**
 * A type list containing course maps back to course even when lesson is also present, while
 * round-tripping a lesson filter returns lesson. The is-prefixed getters read the same flags that
 * the other direction passes by name.
 */
internal fun ActivityListInteractorFilter.toLessonsListFilters(): LessonsListFilters {
    return LessonsListFilters(
        availablePlaces = this.isAvailablePlaces,
        sportId = this.sportId,
        address = this.address,
        tenant = this.tenant,
        favorites = this.isFavorites,
        radius = this.radius,
        date = this.date,
        userFiltered = this.isUserFiltered,
        genders = this.genders,
        typeLesson = if (this.activityTypes.containsCourse())
            LessonsFilterType.course
        else
            LessonsFilterType.lesson
    )
}
