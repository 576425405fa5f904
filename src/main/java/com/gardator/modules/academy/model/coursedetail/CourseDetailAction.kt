/*
 * Defines every user or system action the course detail screen can emit as one sealed hierarchy
 * under ViewAction. Besides the base class, some subtypes also implement
 * CourseDetailNavigationAction and others CourseDetailEventAction, so a receiver can split actions
 * into three groups by type. Several navigation actions carry the course and bills to show, and
 * two carry callbacks to run once an alert is accepted.
 */
package com.gardator.modules.academy.model.coursedetail

import com.dalsatia.model.academy.course.CourseBill
import com.dalsatia.model.config.SportId
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyCourseModel
import com.gardator.modules.academy.presenter.coursedetail.CheckCourseRestrictionUseCase
import com.gardator.mozart.architecture.mvi.ViewAction

/**
 * Being sealed, a `when` over this type without an else branch must cover every subtype listed
 * here, so adding one forces each such `when` to handle it.
 */
sealed class CourseDetailAction : ViewAction {
    /**
     * The actions from here to tapConfirmUnsubscribeCourse implement neither marker interface, so
     * marker-based routing never picks them up.
     */
    data object onAppear : CourseDetailAction()
    data object shareMessage : CourseDetailAction()
    data class tabSelected(val index: Int) : CourseDetailAction()
    data object tapTenantDetail : CourseDetailAction()
    data class tapCoachDetail(val id: String) : CourseDetailAction()
    data object tapEnrollCourse : CourseDetailAction()
    data object tapEnrollRecurringCourse : CourseDetailAction()
    data object tapPayPendingBill : CourseDetailAction()
    data class tapAddPaymentInformation(val billId: String) : CourseDetailAction()
    data object tapPayUpfrontCourseBill : CourseDetailAction()
    data object tapConfirmUnsubscribeCourse : CourseDetailAction()

    /**
     * These are plain objects rather than data objects, so only their toString differs; as
     * singletons, equality still works by identity.
     */
    object tapViewAllPlayers : CourseDetailAction(), CourseDetailNavigationAction
    object tapUnsubscribeCourse : CourseDetailAction(), CourseDetailNavigationAction
    object tapOpenMaps : CourseDetailAction(), CourseDetailNavigationAction
    object tapBack : CourseDetailAction(), CourseDetailNavigationAction
    object tapShowBills : CourseDetailAction(), CourseDetailNavigationAction
    data class tapCourseClass(val courseClass: AcademyClassModel) : CourseDetailAction(), CourseDetailNavigationAction

    /**
     * The lambda takes part in the generated equals, so two alerts with the same text but
     * different callback instances compare unequal.
     */
    data class showNonblockingAlert(val stringRes: Int, val proceedToPayCourse: () -> Unit) :
        CourseDetailAction(), CourseDetailNavigationAction

    /**
     * param is optional and may be null when the alert text needs no argument.
     */
    data class showRestrictionAlert(
        val stringRes: Int,
        val param: String?,
    ) : CourseDetailAction(), CourseDetailNavigationAction
    data class showPayPendingBillCheckout(val course: AcademyCourseModel, val bills: List<CourseBill>) : CourseDetailAction(),
        CourseDetailNavigationAction
    data class showPayUpfrontCoursePendingBillCheckout(val course: AcademyCourseModel, val bill: CourseBill) : CourseDetailAction(),
        CourseDetailNavigationAction
    data class showEnrollToRecurringCourseCheckout(
        val course: AcademyCourseModel,
        val bills: List<CourseBill>,
        val billToPay: CourseBill
    ) :
        CourseDetailAction(),
        CourseDetailNavigationAction

    /**
     * Has the same fields as showEnrollToRecurringCourseCheckout, so only the type tells the two
     * checkouts apart.
     */
    data class showAddPaymentInfoCheckout(
        val course: AcademyCourseModel,
        val bills: List<CourseBill>,
        val billToPay: CourseBill
    ) :
        CourseDetailAction(),
        CourseDetailNavigationAction

    data class showLevelSurveyAlert(val sportName: String, val proceedStartSurvey: () -> Unit) : CourseDetailAction(),
        CourseDetailNavigationAction

    data class proceedToStartLevelSurvey(val sportId: SportId) : CourseDetailAction(), CourseDetailNavigationAction
    /**
     * Marked as an event action, not navigation, so it is sent alongside other actions rather than
     * replacing them.
     */
    data class sendRestrictionAlertEvent(
        val course: AcademyCourseModel,
        val reasons: List<CheckCourseRestrictionUseCase.CourseReason>,
    ) : CourseDetailAction(), CourseDetailEventAction
    data class sendUnsubscribeEvent(val course: AcademyCourseModel) : CourseDetailAction(), CourseDetailEventAction
    data class sendProceedToPaymentEvent(
        val course: AcademyCourseModel,
        val itemToPay: ItemToPay,
    ) : CourseDetailAction(), CourseDetailEventAction

    /**
     * billToPay may be null, so enrolling can go ahead without a bill.
     */
    data class proceedToEnrollAndPayUpfrontCourse(val courseModel: AcademyCourseModel, val billToPay: CourseBill?) : CourseDetailAction(),
        CourseDetailNavigationAction

    /**
     * Tells sendProceedToPaymentEvent whether the payment is for a reservation or a bill.
     */
    enum class ItemToPay { reservation, bill }
}
