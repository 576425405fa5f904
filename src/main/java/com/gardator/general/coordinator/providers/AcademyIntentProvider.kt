/*
 * Implements the academy module's External navigation interface by forwarding each request to a
 * coordinator taken from the injected ICoordinatorProvider. Every method is a single call that
 * builds an INavigationIntent. No state is kept besides the provider, so calls can come in any
 * order. All course and bill requests go to the payment coordinator and differ only in which of
 * its methods is called.
 */
package com.gardator.general.coordinator.providers

import com.dalsatia.model.academy.AcademyClass
import com.dalsatia.model.academy.course.Course
import com.dalsatia.model.academy.course.CourseBill
import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Price
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.request.PrivateClassCart
import com.gardator.common_utils.interactor.IActivityListInteractor
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

class AcademyIntentProvider(
    private val coordinatorProvider: ICoordinatorProvider
) : com.gardator.modules.academy.coordinator.AcademyIntentProvider.External {

    /**
     * createOnboardingIntent may return null. The !! turns that into a NullPointerException
     * because this method must return a non-null intent.
     */
    override fun mainIntent(): INavigationIntent = coordinatorProvider.authCoordinator.createOnboardingIntent()!!

    /**
     * Passes null for the sport, whereas coachProfileIntent below passes the given sport to the
     * same method.
     */
    override fun userProfileIntent(user: User) = coordinatorProvider.profileCoordinator.openUserProfile(user, null)
    override fun sportIntent(sport: SportId): INavigationIntent =
        coordinatorProvider.levelCoordinator.levelFlowIntent(
            sport,
            null,
            null
        )

    /**
     * Only the tenant is passed. The other parameters of detail, which the availability and home
     * providers set, keep their defaults.
     */
    override fun tenantIntent(tenant: Tenant) =
        coordinatorProvider.tenantCoordinator.detail(
            tenant
        )

    /**
     * Goes to the payment coordinator's lesson payment, not to an academy detail screen.
     */
    override fun lessonDetailsIntent(lesson: Lesson): INavigationIntent =
        coordinatorProvider.paymentCoordinator.openActivityLessonPayment(lesson)

    /**
     * onCompletion is handed to the payment coordinator unchanged.
     */
    override fun lessonPaymentIntent(
        lesson: AcademyClass,
        priceToPay: Price,
        onCompletion: (() -> Unit)?
    ): INavigationIntent = coordinatorProvider.paymentCoordinator.openAcademyClassPayment(
        lesson,
        priceToPay,
        onCompletion
    )

    override fun coachProfileIntent(coach: User, sport: SportId): INavigationIntent =
        coordinatorProvider.profileCoordinator.openUserProfile(
            coach,
            sport
        )

    /**
     * Pays one bill. The installment variant below opens the instalment payment of the bill.
     */
    override fun courseBillDetailIntent(course: Course, billToPay: CourseBill) =
        coordinatorProvider.paymentCoordinator.openCourseBillPayment(
            course,
            billToPay
        )

    /**
     * Unlike the other course methods, billToPay may be null here, and it is forwarded as it is.
     */
    override fun coursePaymentInfoIntent(course: Course, billToPay: CourseBill?) =
        coordinatorProvider.paymentCoordinator.openCourseInstallmentPayment(
            course,
            billToPay
        )

    override fun courseBillsPaymentIntent(
        course: Course,
        bills: List<CourseBill>,
        billToPay: CourseBill
    ) = coordinatorProvider.paymentCoordinator.openCourseBillsPayment(
        course,
        bills,
        billToPay
    )

    override fun activityListIntent(interactor: IActivityListInteractor) =
        coordinatorProvider.activityCoordinator.openFilter(interactor)

    /**
     * Takes the same three arguments as courseBillsPaymentIntent but opens the recurring course
     * payment instead.
     */
    override fun courseBillsCheckoutIntent(
        course: Course,
        bills: List<CourseBill>,
        billToPay: CourseBill
    ): INavigationIntent = coordinatorProvider.paymentCoordinator.openRecurringCoursePayment(
        course,
        bills,
        billToPay
    )

    /**
     * Forwards the same course, bills and selected bill to the bills summary.
     */
    override fun courseBillsInfoIntent(
        course: Course,
        bills: List<CourseBill>,
        billToPay: CourseBill
    ) = coordinatorProvider.paymentCoordinator.openCourseBillsSummary(
        course,
        bills,
        billToPay
    )

    override fun privateClassCheckoutIntent(cart: PrivateClassCart): INavigationIntent =
        coordinatorProvider.paymentCoordinator.openPrivateClassCart(cart)
}
