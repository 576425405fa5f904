/*
 * User intents the academy tab can dispatch. Variants that also implement
 * TenantAcademyTabViewEventAction are tracking twins of the plain actions, and the fragment always
 * sends such a twin just before its plain action. Tap variants carry nullable course or lesson
 * data; their tracking twins add the card's zero-based list position.
 */
package com.gardator.modules.academy.view

import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyCourseModel
import com.gardator.modules.academy.model.tenantacademytab.TenantAcademyTabViewState
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class TenantAcademyTabViewAction : ViewAction {
    /**
     * Carries no data, so dispatching it again gives an equal value each time.
     */
    data object viewAppear : TenantAcademyTabViewAction()
    data class selectChip(val chip: TenantAcademyTabViewState.LoadedState.ChipIndex) :
        TenantAcademyTabViewAction()

    data class tapCourse(val data: AcademyCourseModel?) : TenantAcademyTabViewAction()
    data class tapLesson(val data: AcademyClassModel?) : TenantAcademyTabViewAction()
    data object seeAllCourses : TenantAcademyTabViewAction()
    data object seeAllLessons : TenantAcademyTabViewAction()

    /**
     * Sent before selectChip with the same chip index.
     */
    data class sendSelectFilterEvent(val chip: TenantAcademyTabViewState.LoadedState.ChipIndex) :
        TenantAcademyTabViewAction(), TenantAcademyTabViewEventAction

    data class sendTapCourseEvent(val data: AcademyCourseModel?, val position: Int) :
        TenantAcademyTabViewAction(), TenantAcademyTabViewEventAction

    data class sendTapLessonEvent(val data: AcademyClassModel?, val position: Int) :
        TenantAcademyTabViewAction(), TenantAcademyTabViewEventAction

    /**
     * A plain object, so the equals and toString that data objects generate are absent here.
     */
    object sendSeeAllCoursesEvent :
        TenantAcademyTabViewAction(), TenantAcademyTabViewEventAction

    object sendSeeAllLessonsEvent :
        TenantAcademyTabViewAction(), TenantAcademyTabViewEventAction
}
