/*
 * Defines the closed set of academy events that can be raised as IAppEvent values. Each event is
 * an immutable record of the models, ids or flags that describe what happened, and carries no
 * behaviour of its own. Data classes compare by their payloads, so two events built from equal
 * values are equal and hash alike. Events that need no payload are data objects, each a single
 * shared instance.
 */
package com.gardator.modules.academy.event

import com.dalsatia.model.academy.course.CourseBill
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant
import com.gardator.common_utils.interactor.ActivityListInteractorFilter
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyCourseModel
import com.gardator.modules.academy.domainmodel.AcademyRegisteredPlayerModel
import com.gardator.modules.academy.model.coursedetail.CourseDetailAction
import com.gardator.modules.academy.model.lessonlist.LessonsListStateContent
import com.gardator.modules.academy.presenter.coursedetail.CheckCourseRestrictionUseCase
import com.gardator.modules.academy.presenter.lessondetail.CheckClassRestrictionUseCase
import com.gardator.mozart.managers.event.IAppEvent

/**
 * Sealed, so every subtype is declared in this hierarchy and a when over AcademyEvent can be
 * exhaustive without an else branch. Adding a subtype makes such exhaustive when expressions fail
 * to compile until they handle it.
 */
sealed class AcademyEvent : IAppEvent {
    /**
     * Carries the course together with the specific item chosen for payment, so a single course
     * can yield different events for different items.
     */
    data class coursePaymentSelectorOpen(
        val course: AcademyCourseModel,
        val itemToPay: CourseDetailAction.ItemToPay,
    ) : AcademyEvent()

    data class lessonPaymentSelectorOpen(
        val lesson: AcademyClassModel,
    ) : AcademyEvent()

    /**
     * The reasons list is stored as given, in the same order and with any duplicates; nothing here
     * requires it to be non-empty.
     */
    data class courseShowRestrictionJoin(
        val course: AcademyCourseModel,
        val reasons: List<CheckCourseRestrictionUseCase.CourseReason>,
    ) : AcademyEvent()

    data class lessonShowRestrictionJoin(
        val lesson: AcademyClassModel,
        val reasons: List<CheckClassRestrictionUseCase.ClassReason>,
    ) : AcademyEvent()

    data class classDetailOnAppear(
        val lesson: AcademyClassModel
    ) : AcademyEvent()

    /**
     * Position is kept as a plain Int with no range check, so any bounds come from whoever builds
     * the event.
     */
    data class clickedCourseInClubDetail(
        val course: AcademyCourseModel,
        val position: Int,
    ) : AcademyEvent()

    data class clickedLessonInClubDetail(
        val lesson: AcademyClassModel,
        val position: Int,
    ) : AcademyEvent()

    data class lessonDetailUnregister(
        val lesson: AcademyClassModel,
    ) : AcademyEvent()

    data class lessonDetailAddToCalendar(
        val lesson: AcademyClassModel,
    ) : AcademyEvent()

    data class lessonDetailResendConfirmation(
        val lesson: AcademyClassModel,
    ) : AcademyEvent()

    data class clickedCourse(
        val course: AcademyCourseModel,
        val isFromAvailableTab: Boolean,
    ) : AcademyEvent()

    data class clickedClass(
        val lesson: AcademyClassModel,
        val isFromAvailableTab: Boolean,
    ) : AcademyEvent()

    data class classPlayerTapped(
        val playerId: String,
    ) : AcademyEvent()

    data class lessonDetailShare(
        val lesson: AcademyClassModel,
    ) : AcademyEvent()

    data class classPlayersOnAppear(
        val players: List<AcademyRegisteredPlayerModel>,
    ) : AcademyEvent()

    /**
     * The same FilterApplied type is used both for the click and for the applied result, so the
     * two events differ only by their type.
     */
    data class clickedMyClassesFilter(
        val filter: FilterApplied,
    ) : AcademyEvent()

    data class myClassesFilterApplied(
        val filter: FilterApplied
    ) : AcademyEvent()

    data class classesFilterApplied(
        val filters: ActivityListInteractorFilter,
    ) : AcademyEvent()

    data class classesOnAppear(
        val typeLesson: LessonsListStateContent.SearchType,
    ) : AcademyEvent()

    data class courseBillListOpen(
        val course: AcademyCourseModel
    ) : AcademyEvent()

    data class courseDetailView(
        val course: AcademyCourseModel,
        val bills: List<CourseBill>
    ) : AcademyEvent()

    data class courseDetailLeave(
        val course: AcademyCourseModel
    ) : AcademyEvent()

    /**
     * Nothing here ties hoursAvailable to whether hours is empty; both are kept exactly as the
     * sender passes them.
     */
    data class bookPrivateClassCheckCoachAvailabilities(
        val checkedDay: String,
        val checkedFrame: String,
        val daysInAdvance: Int,
        val hoursAvailable: Boolean,
        val hours: List<String>,
        val sportName: String,
        val coach: User,
        val tenant: Tenant,
        val user: User
    ) : AcademyEvent()

    /**
     * Mirrors the availability-check payload with selected rather than checked day and frame, and
     * adds price. Price is nullable, so handlers must allow a confirmation with no price.
     */
    data class bookPrivateClassDateConfirmed(
        val selectedDay: String,
        val selectedFrame: String,
        val daysInAdvance: Int,
        val price: Price?,
        val hoursAvailable: Boolean,
        val hours: List<String>,
        val sportName: String,
        val coach: User,
        val tenant: Tenant,
        val user: User
    ) : AcademyEvent()

    /**
     * Holds only the sport, coach, tenant and user, a subset of the fields that the later booking
     * events carry.
     */
    data class bookPrivateClassCoachSelected(
        val sportName: String,
        val coach: User,
        val tenant: Tenant,
        val user: User
    ) : AcademyEvent()

    /**
     * Type and origin are free strings with no validation; only courseId uses the Id model.
     */
    data class courseDetailDeepLinkOpening(
        val courseId: Id,
        val type: String,
        val origin: String
    ) : AcademyEvent()

    /**
     * As data objects, these get a toString equal to their name and compare equal only to
     * themselves.
     */
    data object seeAllLessonsTapped : AcademyEvent()
    data object seeAllCoursesTapped : AcademyEvent()
    data object filterLessonsTapped : AcademyEvent()
    data object filterCoursesTapped : AcademyEvent()
    data object publicClassesFilterOpen : AcademyEvent()
    data object clickedMyClassesTab : AcademyEvent()
    data object clickedClassesTab : AcademyEvent()
}
