/*
 * Handles navigation for the course detail screen. It builds one
 * AcademyClassDetailActionsNavigator from the same view, intent providers and managers and hands
 * most screens to it. It builds the bills sheet, the pending-bill checkout and the alert and
 * confirmation dialogs itself. onAction reacts only to actions that are
 * CourseDetailNavigationAction, reading course and bills from the presenter when it is a
 * CourseDetailPresenter. onActionResult opens tenant or coach detail once those load. Dialog
 * buttons report back by dispatching actions or by running lambdas carried in the action.
 */
package com.gardator.modules.academy.presenter.middleware

import com.dalsatia.model.academy.course.CourseBill
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.extension.toTuple2
import com.gardator.modules.academy.R
import com.gardator.modules.academy.coordinator.AcademyIntentProvider
import com.gardator.modules.academy.domainmodel.AcademyCourseModel
import com.gardator.modules.academy.model.coursedetail.CourseDetailAction
import com.gardator.modules.academy.model.coursedetail.CourseDetailNavigationAction
import com.gardator.modules.academy.model.coursedetail.CourseDetailResult
import com.gardator.modules.academy.model.coursedetail.CourseDetailState
import com.gardator.modules.academy.presenter.coursedetail.CourseDetailPresenter
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.synedor.core.IView
import com.synedor.utils.Context

internal class AcademyCourseClassNavigator(
    view: IView?,
    externalIntentProvider: AcademyIntentProvider.External,
    private val internalIntentProvider: AcademyIntentProvider.Internal,
    private val navigationManager: INavigationManager,
    outgoingManager: IOutgoingManager
): MVIMiddleware<CourseDetailState, CourseDetailAction, CourseDetailResult>(){

    /**
     * Built once per instance. Both this class and the helper show screens through the same
     * navigation manager.
     */
    private val classDetailActionsNavigator = AcademyClassDetailActionsNavigator(
        view = view,
        externalIntentProvider = externalIntentProvider,
        internalIntentProvider = internalIntentProvider,
        navigationManager = navigationManager,
        outgoingManager = outgoingManager
    )

    /**
     * Nothing opens when the course has no paymentData. This path opens bills payment for the
     * chosen bill, whereas startPaymentCheckout opens bills selection.
     */
    private fun startRecurringCourseCheckout(course : AcademyCourseModel, bills : List<CourseBill>, billToPay : CourseBill){
        course.paymentData?.let {
            classDetailActionsNavigator.openCourseBillsPayment(
                paymentData = it,
                bills = bills,
                selectedBill = billToPay
            )
        }
    }

    /**
     * Reached from the showAddPaymentInfoCheckout action and from the bills sheet's per-bill
     * callback. A course without paymentData opens nothing.
     */
    private fun startPaymentCheckout(course : AcademyCourseModel, bills : List<CourseBill>, billToPay : CourseBill){
        course.paymentData?.let {
            classDetailActionsNavigator.openCourseBillsSelection(
                paymentData = it,
                bills = bills,
                selectedBill = billToPay
            )
        }
    }

    private fun showBills(presenter: MVIPresenter<CourseDetailState, CourseDetailAction, CourseDetailResult>) {
        // Both values are null when the presenter is not a CourseDetailPresenter.
        val course = (presenter as? CourseDetailPresenter)?.courseModel
        val bills = (presenter as? CourseDetailPresenter)?.courseBills

        // The sheet shows only when toTuple2 returns a value and the intent provider returns an
        // intent. Picking a bill inside it starts payment checkout with that bill and the same
        // course and list.
        toTuple2(course, bills)?.let { (cmodel, cbills) ->
            internalIntentProvider.courseBillsActionableIntent(
                course = cmodel,
                bills = cbills,
                navigateToPaymentInfo = { bill ->
                    startPaymentCheckout(cmodel, cbills, bill)
                }
            )?.let { intent ->
                navigationManager.show(
                    navigationIntent = intent,
                    animation = NavigationAnimation.floatingBottom
                )
            }
        }
    }

    private fun openCourseMaps(presenter: MVIPresenter<CourseDetailState, CourseDetailAction, CourseDetailResult>) {
        (presenter as? CourseDetailPresenter)?.let { presenter ->
            presenter.courseModel?.tenant?.let {
                // Requires a tenant on the course model. The map is centred on the tenant's
                // address coordinate and titled with its name.
                classDetailActionsNavigator.openMap(
                    coordinate = it.address.coordinate,
                    title = it.name
                )
            }
        }
    }

    private fun startPendingBillCheckout(course : AcademyCourseModel, bills : List<CourseBill>){
        val intent = internalIntentProvider.pendingBillsIntent(
            course = course,
            bills = bills
        )

        // Shows the pending-bill sheet for the whole bill list, floating from the bottom.
        navigationManager.show(intent, NavigationAnimation.floatingBottom)
    }

    /**
     * Players open only when the presenter is a CourseDetailPresenter and its course model returns
     * a non-null list of registered users.
     */
    private fun viewAllPlayers(presenter: MVIPresenter<CourseDetailState, CourseDetailAction, CourseDetailResult>) {
        (presenter as? CourseDetailPresenter)?.courseModel
            ?.getRegisteredUsers()
            ?.let { users ->
                classDetailActionsNavigator.openPlayers(users)
            }
    }

    private fun confirmUnsubscribeCourse(presenter: MVIPresenter<CourseDetailState, CourseDetailAction, CourseDetailResult>) {
        // Unsubscribing happens only through the positive button, which dispatches
        // tapConfirmUnsubscribeCourse. Cancelling or the negative button closes the dialog with no
        // action.
        val dialog = DialogIntent()
            .withCancelable(true) {}
            .withTitle(Context.getString2(R.string.unsubscribe_course_title))
            .withMessage(Context.getString2(R.string.unsubscribe_course_message))
            .withPositiveAction(Context.getString2(R.string.unsubscribe_course_confirm)) {
                presenter.dispatch(CourseDetailAction.tapConfirmUnsubscribeCourse)
            }
            .withNegativeAction(Context.getString2(R.string.unsubscribe_course_cancel)) {}

        navigationManager.showDialog(
            intent = dialog,
            animation = DialogAnimation.standard
        )
    }

    private fun showRestrictionAlert(stringRes: Int, arg: String?) {
        // A non-null arg is substituted into the resource via getFormattedString. A null arg
        // leaves the let result null, and the plain getString2 text is supplied to orDefault as
        // the fallback.
        val message = arg?.let {
            Context.getFormattedString(
                stringRes, it
            )
        }.orDefault(Context.getString2(stringRes))

        // The alert offers only a dismiss button, so the user cannot continue from it.
        val intent = DialogIntent()
            .withCancelable(true) {}
            .withTitle(Context.getString2(R.string.course_alert_title))
            .withMessage(message)
            .withAction(R.string.course_alert_dismiss) {}

        navigationManager.showDialog(intent, DialogAnimation.standard)
    }

    private fun showNonblockingAlert(stringRes: Int, proceedToPayment: () -> Unit) {
        // The proceed-to-payment button runs the lambda carried by the action, while dismiss does
        // nothing. The user can therefore still go on to pay despite the warning.
        val intent = DialogIntent()
            .withCancelable(true) {}
            .withTitle(Context.getString2(R.string.course_alert_title))
            .withMessage(stringRes)
            .withNegativeAction(R.string.course_alert_proceed_payment){ proceedToPayment() }
            .withAction(R.string.course_alert_dismiss){}

        navigationManager.showDialog(intent, DialogAnimation.standard)
    }

    /**
     * Actions that are not a CourseDetailNavigationAction are skipped entirely, leaving them to
     * the presenter's other handlers.
     */
    override fun onAction(action: CourseDetailAction, presenter: MVIPresenter<CourseDetailState, CourseDetailAction, CourseDetailResult>) {
        (action as? CourseDetailNavigationAction)?.let{
            when (it){
                is CourseDetailAction.proceedToEnrollAndPayUpfrontCourse -> {
                    // Upfront enrolment payment uses the course and bill carried in the action,
                    // not the presenter's copies.
                    classDetailActionsNavigator.openCoursePayment(
                        course = it.courseModel,
                        billToPay = it.billToPay
                    )
                }
                is CourseDetailAction.tapCourseClass -> {
                    // Class taps and back taps are handed straight to the shared helper.
                    classDetailActionsNavigator.openClassDetail(it.courseClass)
                }
                is CourseDetailAction.tapBack -> {
                    classDetailActionsNavigator.dismiss()
                }
                is CourseDetailAction.tapShowBills -> {
                    showBills(presenter)
                }
                is CourseDetailAction.tapOpenMaps -> {
                    openCourseMaps(presenter)
                }
                // Matched by equality rather than type, unlike the other branches.
                CourseDetailAction.tapViewAllPlayers -> {
                    viewAllPlayers(presenter)
                }
                is CourseDetailAction.showPayPendingBillCheckout -> {
                    // The checkout branches take course and bills from the action itself, so they
                    // do not depend on the presenter type.
                    startPendingBillCheckout(it.course, it.bills)
                }
                is CourseDetailAction.showAddPaymentInfoCheckout -> {
                    startPaymentCheckout(it.course, it.bills, it.billToPay)
                }
                is CourseDetailAction.showEnrollToRecurringCourseCheckout -> {
                    startRecurringCourseCheckout(it.course, it.bills, it.billToPay)
                }
                is CourseDetailAction.showRestrictionAlert -> {
                    // param is optional; see showRestrictionAlert for how a missing value changes
                    // the message.
                    showRestrictionAlert(it.stringRes, it.param)
                }
                is CourseDetailAction.showNonblockingAlert -> {
                    showNonblockingAlert(it.stringRes, it.proceedToPayCourse)
                }
                is CourseDetailAction.proceedToStartLevelSurvey -> {
                    // Starts the level survey for the sport id in the action. The alert branch
                    // below instead shows a dialog whose button runs the action's
                    // proceedStartSurvey lambda.
                    classDetailActionsNavigator.openStartLevelSurvey(it.sportId)
                }

                is CourseDetailAction.showLevelSurveyAlert ->{
                    classDetailActionsNavigator.showStartLevelSurveyDialog(it.sportName, it.proceedStartSurvey)
                }

                is CourseDetailAction.tapUnsubscribeCourse ->{
                    // Only shows the confirmation; the unsubscribe itself is dispatched from the
                    // dialog.
                    confirmUnsubscribeCourse(presenter)
                }
                is CourseDetailAction.showPayUpfrontCoursePendingBillCheckout ->{
                    // Pays a single bill of an upfront course, as opposed to the multi-bill
                    // checkouts above.
                    classDetailActionsNavigator.openCourseBillPayment(it.course, it.bill)
                }
            }
        }
    }

    /**
     * Tenant and coach screens open only after the presenter reports their details as loaded;
     * other results are ignored.
     */
    override fun onActionResult(result: CourseDetailResult, presenter: MVIPresenter<CourseDetailState, CourseDetailAction, CourseDetailResult>) {
        when(result){
            is CourseDetailResult.loadedTenantDetail -> {
                classDetailActionsNavigator.openTenant(result.tenant)
            }
            is CourseDetailResult.loadedCoachDetail ->{
                classDetailActionsNavigator.openCoachDetail(result.coach, result.sport)
            }
            else -> {}
        }
    }
}
