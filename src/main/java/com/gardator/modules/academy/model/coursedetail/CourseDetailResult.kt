/*
 * Enumerates the outcomes the course detail flow can emit, as `ActionResult` values from the
 * shared MVI architecture. Loader toggles, coach and tenant details, the full course load, tab
 * switches and a classes-only reload are each a separate case, so handling code can match them
 * exhaustively.
 */
package com.gardator.modules.academy.model.coursedetail

import com.dalsatia.model.academy.course.CourseBill
import com.dalsatia.model.config.SportId
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyCourseModel
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class CourseDetailResult: ActionResult {
    data object showLoader : CourseDetailResult()

    data object hideLoader : CourseDetailResult()

    data class loadedCoachDetail(
        val coach: User,
        val sport: SportId
    ): CourseDetailResult()

    data class loadedTenantDetail(
        val tenant: Tenant
    ): CourseDetailResult()

    /**
     * Carries the course, its classes and the user's bills together, whereas `classesLoaded`
     * carries only a fresh class list.
     */
    data class courseInfoLoaded(
        val course: AcademyCourseModel,
        val classes: List<AcademyClassModel>,
        val userBills: List<CourseBill>
    ) : CourseDetailResult()

    data object informationTabSelected : CourseDetailResult()

    data object classesTabSelected : CourseDetailResult()

    data class classesLoaded(
        val classes: List<AcademyClassModel>
    ) : CourseDetailResult()
}
