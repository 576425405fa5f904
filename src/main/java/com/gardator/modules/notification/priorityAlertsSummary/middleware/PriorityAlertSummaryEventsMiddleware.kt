/*
 * Observes actions on the priority alert summary screen and posts app events for them through the
 * injected event manager. Only the Load action produces an event, PriorityAlertsSummaryOnAppear.
 * The middleware leaves state and results to the presenter that runs it.
 */
package com.gardator.modules.notification.priorityAlertsSummary.middleware

import com.gardator.modules.notification.event.NotificationEvent
import com.gardator.modules.notification.priorityAlertsSummary.model.PriorityAlertSummaryActionResult
import com.gardator.modules.notification.priorityAlertsSummary.model.PriorityAlertSummaryViewAction
import com.gardator.modules.notification.priorityAlertsSummary.model.PriorityAlertSummaryViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class PriorityAlertSummaryEventsMiddleware(
    private val appEventManager: IAppEventManager
) :
    MVIMiddleware<
            PriorityAlertSummaryViewState,
            PriorityAlertSummaryViewAction,
            PriorityAlertSummaryActionResult
            >() {

    override fun onAction(action: PriorityAlertSummaryViewAction, presenter: MVIPresenter<PriorityAlertSummaryViewState, PriorityAlertSummaryViewAction, PriorityAlertSummaryActionResult>) {
        when (action) {
            is PriorityAlertSummaryViewAction.Load -> {
                // Posted on every Load, so each new load of the summary posts the event again.
                appEventManager.post(NotificationEvent.PriorityAlertsSummaryOnAppear)
            }

            is PriorityAlertSummaryViewAction.ClickToChooseField -> {
            }

            else -> {
            }
        }
    }
}
