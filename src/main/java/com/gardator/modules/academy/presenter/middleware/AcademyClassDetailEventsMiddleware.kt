/*
 * Mirrors lesson detail actions as app events. For each action it takes the presenter's current
 * class model and posts the matching AcademyEvent through the app event manager. If the presenter
 * is not an AcademyClassDetailPresenter, or it has no current model, no event is posted for any
 * action. Actions not listed are ignored, and this middleware changes neither state nor results.
 */
package com.gardator.modules.academy.presenter.middleware

import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.event.AcademyEvent
import com.gardator.modules.academy.model.lessondetail.LessonDetailAction
import com.gardator.modules.academy.model.lessondetail.LessonDetailResult
import com.gardator.modules.academy.model.lessondetail.LessonDetailState
import com.gardator.modules.academy.presenter.lessondetail.AcademyClassDetailPresenter
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

internal class AcademyClassDetailEventsMiddleware(
    private val appEventManager: IAppEventManager
) : MVIMiddleware<LessonDetailState, LessonDetailAction, LessonDetailResult>() {

    /**
     * The safe cast gives null for any other presenter type, and that null skips every event.
     */
    private fun getAcademyClass(presenter: MVIPresenter<LessonDetailState, LessonDetailAction, LessonDetailResult>): AcademyClassModel? =
        (presenter as? AcademyClassDetailPresenter)?.currentModel

    override fun onAction(action: LessonDetailAction, presenter: MVIPresenter<LessonDetailState, LessonDetailAction, LessonDetailResult>) {
        getAcademyClass(presenter)?.let { academyClass ->
            when (action) {
                is LessonDetailAction.onAppear -> {
                    appEventManager.post(AcademyEvent.classDetailOnAppear(academyClass))
                }
                is LessonDetailAction.tapRegister -> {
                    appEventManager.post(AcademyEvent.lessonPaymentSelectorOpen(academyClass))
                }
                is LessonDetailAction.tapConfirmCancelEnrollment -> {
                    // This runs when the navigator's cancel-enrollment dialog dispatches
                    // tapConfirmCancelEnrollment, not when the user first taps cancel.
                    appEventManager.post(AcademyEvent.lessonDetailUnregister(academyClass))
                }
                is LessonDetailAction.tapAddToCalendar -> {
                    appEventManager.post(AcademyEvent.lessonDetailAddToCalendar(academyClass))
                }
                is LessonDetailAction.shareMessage -> {
                    appEventManager.post(AcademyEvent.lessonDetailShare(academyClass))
                }
                is LessonDetailAction.resendConfirmation -> {
                    appEventManager.post(AcademyEvent.lessonDetailResendConfirmation(academyClass))
                }
                is LessonDetailAction.sentRestrictionAlertEvent -> {
                    // The payload comes from the action's lesson and reasons, not the model, but
                    // the event still needs a current model to be posted.
                    appEventManager.post(AcademyEvent.lessonShowRestrictionJoin(action.lesson, action.reasons))
                }
                else -> Unit
            }
        }
    }

}
