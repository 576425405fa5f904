/*
 * Handles navigation for the lesson detail screen. Actions and results open screens or dialogs,
 * partly through an AcademyClassDetailActionsNavigator built from the same managers. Handlers that
 * need the class read the current model through a safe cast of the presenter and do nothing when
 * it is missing. Cancelling enrollment takes two steps: tapCancelEnrollment shows a dialog, and
 * its confirm button dispatches tapConfirmCancelEnrollment back to the presenter. Failing to load
 * the lesson dismisses the screen.
 */
package com.gardator.modules.academy.presenter.middleware

import com.gardator.foundation.extension.orDefault
import com.gardator.modules.academy.R
import com.gardator.modules.academy.coordinator.AcademyIntentProvider
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.model.lessondetail.LessonDetailAction
import com.gardator.modules.academy.model.lessondetail.LessonDetailResult
import com.gardator.modules.academy.model.lessondetail.LessonDetailState
import com.gardator.modules.academy.presenter.lessondetail.AcademyClassDetailPresenter
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.synedor.core.IView
import com.synedor.utils.Context

class AcademyClassDetailNavigator(
        view: IView? = null,
        outgoingManager: IOutgoingManager,
        externalIntentProvider: AcademyIntentProvider.External,
        private val internalIntentProvider: AcademyIntentProvider.Internal,
        private val navigationManager: INavigationManager
) : MVIMiddleware<LessonDetailState, LessonDetailAction, LessonDetailResult>() {

    /**
     * The view, the outgoing manager and the external provider are used only to build this helper.
     * The internal provider and the navigation manager are also kept for this class's own dialogs
     * and course intent.
     */
    private val actionsNavigator = AcademyClassDetailActionsNavigator(
                view = view,
                externalIntentProvider = externalIntentProvider,
                internalIntentProvider = internalIntentProvider,
                navigationManager = navigationManager,
                outgoingManager = outgoingManager
    )

    private fun addToCalendar(presenter: MVIPresenter<LessonDetailState, LessonDetailAction, LessonDetailResult>) {
        val academyClass = (presenter as? AcademyClassDetailPresenter)?.currentModel
        academyClass?.let(actionsNavigator::addToCalendar)
    }

    private fun openCourseDetail(presenter: MVIPresenter<LessonDetailState, LessonDetailAction, LessonDetailResult>) {
        val academyClass = (presenter as? AcademyClassDetailPresenter)?.currentModel
        // Only course classes have a courseId, so any other model type opens nothing.
        if (academyClass is AcademyClassModel.courseAcademyClass) {
            internalIntentProvider.courseDetailIntentWith(academyClass.courseId).let { navigationManager.show(it) }
        }
    }
    private fun openMaps(presenter: MVIPresenter<LessonDetailState, LessonDetailAction, LessonDetailResult>) {
        val academyClass = (presenter as? AcademyClassDetailPresenter)?.currentModel
        // The map uses the tenant's address and name, while the calendar entry uses the class's
        // own address. A missing tenant opens nothing.
        academyClass?.tenant?.let { tenant ->
            actionsNavigator.openMap(coordinate = tenant.address.coordinate, title = tenant.name)
        }
    }

    /**
     * A null players list is skipped here, and an empty list stops inside openPlayers.
     */
    private fun viewAllPlayers(presenter: MVIPresenter<LessonDetailState, LessonDetailAction, LessonDetailResult>) {
        (presenter as? AcademyClassDetailPresenter)?.currentModel?.let { model ->
            model.players?.let { players ->
                actionsNavigator.openPlayers(players)
            }
        }
    }

    private fun showCancelEnrollmentDialog(presenter: MVIPresenter<LessonDetailState, LessonDetailAction, LessonDetailResult>) {
        // It returns before the dialog is built, so the confirm button always has a presenter to
        // dispatch to.
        val academyPresenter = presenter as? AcademyClassDetailPresenter ?: return
        val intent = DialogIntent()
                .withCancelable(true) {
                    // nothing to do
                }
                .withTitle(Context.getString2(R.string.cancel_enrollment_title))
                .withMessage(R.string.cancel_enrollment_message)
                .withNegativeAction(R.string.cancel_enrollment_dismiss) {
                    // nothing to do
                }
                .withPositiveAction(R.string.cancel_enrollment_confirm) {
                    // Dispatching sends the confirmation back through the presenter, so the other
                    // middlewares see it too; the events middleware posts the unregister event.
                    confirmCancelEnrollment(academyPresenter)
                }
        navigationManager.showDialog(intent, DialogAnimation.standard)
    }

    private fun confirmCancelEnrollment(academyPresenter: AcademyClassDetailPresenter) {
        academyPresenter.dispatch(LessonDetailAction.tapConfirmCancelEnrollment)
    }

    /**
     * This dialog only informs. Its single action has no callback, and it does not set cancelable.
     */
    private fun showBookPrivateClassDialog() {
        val intent = DialogIntent()
                .withTitle(Context.getString2(R.string.book_private_class_title))
                .withMessage(Context.getString2(R.string.book_private_class_message))
                .withAction(Context.getString2(R.string.book_private_class_accept))

        navigationManager.showDialog(intent, DialogAnimation.standard)
    }

    private fun showRestrictionAlert(
        stringId: Int,
        param: String?
    ) {
        val intent = DialogIntent()
            .withCancelable(true) {}

        // With param "3", the resource is formatted with "3". With a null param, the let yields
        // null and orDefault falls back to the unformatted string.
        val message = param?.let { Context.getFormattedString(stringId, it) }.orDefault(Context.getString2(stringId))
        val dialog = intent.withTitle(Context.getString2(R.string.restriction_alert_title))
            .withMessage(message)
            .withAction(R.string.restriction_alert_action) {}

        navigationManager.showDialog(dialog, DialogAnimation.standard)
    }

    override fun onAction(action: LessonDetailAction, presenter: MVIPresenter<LessonDetailState, LessonDetailAction, LessonDetailResult>) = when (action) {
        LessonDetailAction.tapOpenMaps -> openMaps(presenter)
        // The events middleware also handles tapAddToCalendar, posting an event, so one tap both
        // adds the calendar entry and posts that event.
        LessonDetailAction.tapAddToCalendar -> addToCalendar(presenter)
        is LessonDetailAction.proceedToPayment -> actionsNavigator.openClassPayment(action.academyClass)
        is LessonDetailAction.proceedToStartLevelSurvey -> actionsNavigator.openStartLevelSurvey(action.sportId)
        is LessonDetailAction.proceedToSummary -> actionsNavigator.openCourseClassSummary(action.courseClass)
        // This only shows the confirmation dialog. The actual unregister follows from the
        // dispatched tapConfirmCancelEnrollment.
        LessonDetailAction.tapCancelEnrollment -> showCancelEnrollmentDialog(presenter)
        LessonDetailAction.tapViewAllPlayers -> viewAllPlayers(presenter)
        LessonDetailAction.tapSeeCourseDetail -> openCourseDetail(presenter)
        LessonDetailAction.dismiss -> actionsNavigator.dismiss()
        is LessonDetailAction.showRestrictionAlert -> showRestrictionAlert(action.stringRes, action.param)
        is LessonDetailAction.showStartLevellingAlert -> actionsNavigator.showStartLevelSurveyDialog(action.sportName, action.proceedToStartSurvey)
        LessonDetailAction.showBookPrivateClassConfirmation -> showBookPrivateClassDialog()
        else -> Unit
    }

    /**
     * Tenant and coach screens open only after their results arrive, not on the tap action.
     */
    override fun onActionResult(result: LessonDetailResult, presenter: MVIPresenter<LessonDetailState, LessonDetailAction, LessonDetailResult>) = when (result) {
        is LessonDetailResult.loadedTenantDetail -> actionsNavigator.openTenant(result.tenant)
        is LessonDetailResult.loadedCoachDetail -> actionsNavigator.openCoachDetail(result.coach, result.sport)
        is LessonDetailResult.loadLessonByIdFailed -> actionsNavigator.dismiss()
        else -> Unit
    }

}
