/*
 * Declares the two navigation contracts of the academy module. External covers destinations
 * outside the academy, such as payments, checkout, profiles, tenant, sport and the main screen.
 * AcademyCoordinator receives External as a constructor dependency and passes it on to presenters
 * and navigators. Internal lists the academy screens those presenters and navigators ask for.
 * AcademyCoordinator implements Internal itself, so these requests come back to the coordinator.
 */
package com.gardator.modules.academy.coordinator

import com.dalsatia.model.academy.AcademyClass
import com.dalsatia.model.academy.course.Course
import com.dalsatia.model.academy.course.CourseBill
import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.request.PrivateClassCart
import com.gardator.common_utils.interactor.IActivityListInteractor
import com.gardator.common_utils.model.LessonsListFilters
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyCourseModel
import com.gardator.modules.academy.domainmodel.AcademyRegisteredPlayerModel
import com.gardator.modules.academy.domainmodel.common.TypeLesson
import com.gardator.modules.academy.presenter.coursedetail.AcademyCourseAction
import com.gardator.modules.academy.model.filters.MyAcademyFilterTypeModel
import com.gardator.modules.academy.presenter.filters.FilterSelectorOption
import com.gardator.modules.academy.presenter.filters.FilterSelectorOptions
import com.gardator.modules.academy.presenter.lessondetail.AcademyClassAction
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

/**
 * The abstract class has no members of its own and only groups the two nested interfaces under one
 * name.
 */
abstract class AcademyIntentProvider {

  /**
   * Supplied from outside the module. Every method returns an intent for the caller to navigate
   * with.
   */
  interface External {
    fun activityListIntent(interactor: IActivityListInteractor): INavigationIntent
    fun mainIntent(): INavigationIntent

    fun sportIntent(sport: SportId): INavigationIntent

    fun tenantIntent(tenant: Tenant): INavigationIntent

    fun userProfileIntent(user: User): INavigationIntent

    /**
     * onCompletion is nullable, so callers may start a lesson payment without a completion
     * callback.
     */
    fun lessonPaymentIntent(lesson: AcademyClass, priceToPay: Price, onCompletion: (() -> Unit)?): INavigationIntent

    fun privateClassCheckoutIntent(cart: PrivateClassCart): INavigationIntent

    fun lessonDetailsIntent(lesson: Lesson): INavigationIntent

    fun coachProfileIntent(coach: User, sport: SportId): INavigationIntent

    /**
     * billToPay is nullable here. The other course bill methods below all require a bill.
     */
    fun coursePaymentInfoIntent(course: Course, billToPay: CourseBill?): INavigationIntent

    fun courseBillsPaymentIntent(course: Course, bills: List<CourseBill>, billToPay: CourseBill): INavigationIntent

    fun courseBillsCheckoutIntent(course: Course, bills: List<CourseBill>, billToPay: CourseBill): INavigationIntent

    fun courseBillsInfoIntent(course: Course, bills: List<CourseBill>, billToPay: CourseBill): INavigationIntent

    fun courseBillDetailIntent(course: Course, billToPay: CourseBill): INavigationIntent
  }

  /**
   * Implemented by AcademyCoordinator. Its methods are the ones academy screens use to reach other
   * academy screens.
   */
  interface Internal {

    fun dropInModalIntent(courseClass: AcademyClassModel.courseAcademyClass): INavigationIntent
    fun courseBillsActionableIntent(
      course: AcademyCourseModel,
      bills: List<CourseBill>,
      navigateToPaymentInfo: ((CourseBill) -> Unit)?,
    ): INavigationIntent
    fun publicLessonsIntent(filters: LessonsListFilters?): INavigationIntent
    /**
     * The null default applies only when the call goes through this interface. IAcademyCoordinator
     * declares the same method without a default, so callers holding that type must pass action.
     */
    fun lessonDetailIntent(lessonId: Id, typeLesson: TypeLesson, action: AcademyClassAction? = null): INavigationIntent
    fun coachAvailabilityIntent(coach: User, sport: SportId, tenant: Tenant): INavigationIntent
    fun playersIntent(players: List<AcademyRegisteredPlayerModel>): INavigationIntent
    fun filtersSelectorIntent(filters: FilterSelectorOptions, callback: (Pair<MyAcademyFilterTypeModel, FilterSelectorOption>) -> Unit): INavigationIntent
    /**
     * As with lessonDetailIntent, the default action exists only on this interface, not on
     * IAcademyCoordinator.
     */
    fun courseDetailIntentWith(courseId: Id, action: AcademyCourseAction? = null): INavigationIntent
    fun pendingBillsIntent(course: AcademyCourseModel, bills: List<CourseBill>): INavigationIntent
  }
}
