/*
 * The academy entry points the rest of the app calls. AcademyCoordinator implements it along with
 * AcademyIntentProvider.Internal. Through IMainCoordinator and IDeepLinkHandlerProvider it also
 * carries getHandler and matchWizardSortBy, which AcademyCoordinator overrides.
 */
package com.gardator.modules.academy.coordinator

import com.dalsatia.model.academy.course.Course
import com.dalsatia.model.academy.course.CourseBill
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.Tenant
import com.gardator.common_utils.model.LessonsListFilters
import com.gardator.modules.academy.domainmodel.common.TypeLesson
import com.gardator.modules.academy.presenter.coursedetail.AcademyCourseAction
import com.gardator.modules.academy.presenter.lessondetail.AcademyClassAction
import com.gardator.mozart.coordinator.IMainCoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandlerProvider
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface IAcademyCoordinator : IMainCoordinator, IDeepLinkHandlerProvider {
  /**
   * Here action has no default, so callers using this type must pass null explicitly when there is
   * no pending action.
   */
  fun lessonDetailIntent(lessonId: Id, typeLesson: TypeLesson, action: AcademyClassAction?): INavigationIntent
  fun tenantDetailAcademyIntent(tenant: Tenant): INavigationIntent
  fun courseDetailIntentWith(courseId: Id, action: AcademyCourseAction?): INavigationIntent
  /**
   * myLessonsIntent and publicLessonsIntent open the same screen on different tabs.
   */
  fun publicLessonsIntent(filters: LessonsListFilters?): INavigationIntent
  fun searchPrivateCoachesIntent(tenant: Tenant): INavigationIntent
  /**
   * Accepts a domain Course, not the module's course model.
   */
  fun courseInformativeBillsIntent(course: Course, bills: List<CourseBill>): INavigationIntent
  fun myLessonsIntent(filters: LessonsListFilters?): INavigationIntent
}
