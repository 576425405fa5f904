/*
 * Checks both mappers between the activity list filter and the lessons list filter. A filter
 * holding both lesson and course types maps to course, and mapping it back yields a course-only
 * type list. The availability, favorites, user-filtered and radius values cross unchanged both
 * ways. A filter holding only the lesson type maps to lesson.
 */
package com.gardator.modules.academy

import com.gardator.common_utils.interactor.ActivityListInteractorActivityType
import com.gardator.common_utils.interactor.ActivityListInteractorActivityTypes
import com.gardator.common_utils.interactor.ActivityListInteractorFilter
import com.gardator.common_utils.model.LessonsFilterType
import com.gardator.modules.academy.interactor.toActivityListFilter
import com.gardator.modules.academy.interactor.toLessonsListFilters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The activity deep link hands its filter to the academy list through these mappers.
 */
class LessonsListFiltersMapperTest {

    @Test
    fun activityFilterWithCoursesOpensCoursesAndKeepsItsValuesBothWays() {
        val filter = ActivityListInteractorFilter(
            availablePlaces = false,
            activityType = ActivityListInteractorActivityTypes(
                listOf(ActivityListInteractorActivityType.lesson, ActivityListInteractorActivityType.course)
            ),
            favorites = true,
            radius = 1200,
            userFiltered = true,
        )

        val lessons = filter.toLessonsListFilters()
        // With both lesson and course present, course is the type chosen.
        assertEquals(LessonsFilterType.course, lessons.typeLesson)
        assertFalse(lessons.availablePlaces)
        assertTrue(lessons.favorites && lessons.userFiltered)
        assertEquals(1200, lessons.radius)

        val back = lessons.toActivityListFilter()
        // The round trip drops lesson: only course comes back.
        assertEquals(listOf(ActivityListInteractorActivityType.course), back.activityTypes.activities)
        assertFalse(back.isAvailablePlaces)
        assertTrue(back.isFavorites && back.isUserFiltered)
        assertEquals(1200, back.radius)

        // Every other constructor argument takes its default; only the type list matters for this
        // case.
        val lessonOnly = ActivityListInteractorFilter(
            activityType = ActivityListInteractorActivityTypes(listOf(ActivityListInteractorActivityType.lesson))
        ).toLessonsListFilters()
        assertEquals(LessonsFilterType.lesson, lessonOnly.typeLesson)
    }
}
