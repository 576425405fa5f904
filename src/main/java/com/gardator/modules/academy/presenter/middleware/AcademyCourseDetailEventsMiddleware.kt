/*
 * Mirrors course-detail activity into AcademyEvent posts on the injected app event manager and
 * never touches the presenter or its state. onAction handles the three event actions (payment
 * selector opening, restriction alert, unsubscribe), and each copies its payload into the event.
 * onActionResult reacts after results are produced, so the view event fires only once course info
 * has arrived.
 */
package com.gardator.modules.academy.presenter.middleware

import com.gardator.modules.academy.event.AcademyEvent
import com.gardator.modules.academy.model.coursedetail.CourseDetailAction
import com.gardator.modules.academy.model.coursedetail.CourseDetailEventAction
import com.gardator.modules.academy.model.coursedetail.CourseDetailResult
import com.gardator.modules.academy.model.coursedetail.CourseDetailState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

internal class AcademyCourseDetailEventsMiddleware(
    private val appEventManager: IAppEventManager
) :
    MVIMiddleware<CourseDetailState, CourseDetailAction, CourseDetailResult>() {

    override fun onAction(action: CourseDetailAction, presenter: MVIPresenter<CourseDetailState, CourseDetailAction, CourseDetailResult>) {
        // Actions that are not also CourseDetailEventAction are ignored, so the when below only
        // sees the event subtypes.
        if (action !is CourseDetailEventAction) return

        when (action) {
            is CourseDetailAction.sendProceedToPaymentEvent -> appEventManager.post(
                AcademyEvent.coursePaymentSelectorOpen(action.course, action.itemToPay)
            )
            is CourseDetailAction.sendRestrictionAlertEvent -> appEventManager.post(
                AcademyEvent.courseShowRestrictionJoin(action.course, action.reasons)
            )
            is CourseDetailAction.sendUnsubscribeEvent -> appEventManager.post(
                AcademyEvent.courseDetailLeave(action.course)
            )
        }
    }

    override fun onActionResult(result: CourseDetailResult, presenter: MVIPresenter<CourseDetailState, CourseDetailAction, CourseDetailResult>) {
        // Any other result is ignored; the view event needs the loaded course together with the
        // user's bills.
        if (result is CourseDetailResult.courseInfoLoaded) {
            appEventManager.post(
                AcademyEvent.courseDetailView(
                    result.course, result.userBills
                )
            )
        }
    }
}
