/*
 * Turns an academy's course and lesson domain models into the view state for a tenant's academy
 * tab. mapState chooses between an empty and a loaded state, builds the chip bar and picks the
 * selected chip with selectChip. It converts every item through mapCourse or mapLesson, which
 * delegate to the lesson-list card mappers with the location manager's best known coordinate and
 * the distance formatter. The private-class booking flag is fixed at construction and copied into
 * every loaded state.
 */
package com.gardator.modules.academy.presenter.tenantacademytab

import com.dalsatia.service.IConfigurationService
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.modules.academy.R
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyCourseModel
import com.gardator.modules.academy.model.lessonlist.CourseCardViewItem
import com.gardator.modules.academy.model.lessonlist.LessonCardViewItem
import com.gardator.modules.academy.model.tenantacademytab.TenantAcademyTabViewState
import com.gardator.modules.academy.presenter.lessonslist.toCourseCardViewItem
import com.gardator.modules.academy.presenter.lessonslist.toLessonCardViewItem
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.bestKnownCoordinate
import com.synedor.utils.Context

/**
 * Holds only collaborators and a flag, and mapState keeps nothing between calls, so one instance
 * can map any number of updates.
 */
internal class TenantDetailAcademyTabViewMapper(
    private val distanceFormatter: IDistanceFormatter,
    private val configurationService: IConfigurationService,
    private val locationManager: ILocationManager,
    private val bookPrivateClassesEnabled: Boolean,
) {
    fun mapState(
        courses: List<AcademyCourseModel>,
        lessons: List<AcademyClassModel>,
    ): TenantAcademyTabViewState {
        // The state is empty only when both lists are empty. One non-empty list is enough for the
        // loaded state, and both chips are still listed even if the other list has no items.
        return if (courses.isEmpty() && lessons.isEmpty()) {
            TenantAcademyTabViewState.empty
        } else {
            TenantAcademyTabViewState.loaded(
                TenantAcademyTabViewState.LoadedState(
                    chips = listOf(
                        TenantAcademyTabViewState.LoadedState.Chip(
                            index = TenantAcademyTabViewState.LoadedState.ChipIndex.lessons,
                            text = Context.getString2(R.string.academy_lessons)
                        ),
                        TenantAcademyTabViewState.LoadedState.Chip(
                            index = TenantAcademyTabViewState.LoadedState.ChipIndex.courses,
                            text = Context.getString2(R.string.academy_courses)
                        )
                    ),
                    chipSelected = selectChip(courses, lessons),
                    courses = courses.map(::mapCourse),
                    lessons = lessons.map(::mapLesson)
                ),
                bookPrivateClassesEnabled
            )
        }
    }

    /**
     * Courses is picked only when there are courses and no lessons. For example, 3 courses and 0
     * lessons gives courses, while 0 and 2, or 2 and 2, give lessons.
     */
    private fun selectChip(
        courses: List<AcademyCourseModel>,
        lessons: List<AcademyClassModel>,
    ) = if (courses.isNotEmpty() && lessons.isEmpty()) {
        TenantAcademyTabViewState.LoadedState.Chip(
            index = TenantAcademyTabViewState.LoadedState.ChipIndex.courses,
            text = Context.getString2(R.string.academy_courses)
        )
    } else {
        TenantAcademyTabViewState.LoadedState.Chip(
            index = TenantAcademyTabViewState.LoadedState.ChipIndex.lessons,
            text = Context.getString2(R.string.academy_lessons)
        )
    }

    private fun mapCourse(
        course: AcademyCourseModel,
    ): CourseCardViewItem {
        return course.toCourseCardViewItem(
            coordinate = locationManager.bestKnownCoordinate,
            distanceFormatter = distanceFormatter
        )
    }

    /**
     * Unlike mapCourse, lesson cards also receive the configuration service. Both mappers read the
     * best known coordinate again for each item.
     */
    private fun mapLesson(
        lesson: AcademyClassModel,
    ): LessonCardViewItem {
        return lesson.toLessonCardViewItem(
            coordinate = locationManager.bestKnownCoordinate,
            distanceFormatter = distanceFormatter,
            configurationService = configurationService
        )
    }
}
