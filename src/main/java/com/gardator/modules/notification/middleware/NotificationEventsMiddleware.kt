/*
 * Posts analytics events through IAppEventManager for actions and results on the alerts screen,
 * without touching the presenter or the state. Most events are posted in onAction, when the action
 * is dispatched, before any outcome is known. The toggle event is posted from onActionResult
 * instead, so it reports the alert carried by the AlertToggled result. Events about a single alert
 * are only posted when that alert's data is a PriorityNotificationAlert.
 */
package com.gardator.modules.notification.middleware

import com.dalsatia.model.notification.PriorityNotificationAlert
import com.gardator.modules.notification.event.NotificationEvent
import com.gardator.modules.notification.model.NotificationAlertDetail
import com.gardator.modules.notification.model.NotificationAlertsViewActions
import com.gardator.modules.notification.model.NotificationAlertsViewState
import com.gardator.modules.notification.model.PriorityAlertEntryPointLocation
import com.gardator.modules.notification.model.PriorityAlertEntryPointType
import com.gardator.modules.notification.presenter.NotificationAlertsViewStateResults
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class NotificationEventsMiddleware(
    private val appEventManager: IAppEventManager
) :
    MVIMiddleware<NotificationAlertsViewState, NotificationAlertsViewActions, NotificationAlertsViewStateResults>() {

    /**
     * Posted on PickSport, so it fires when the sport picker opens, even if no sport is then
     * chosen.
     */
    private fun trackWizardStarted() {
        appEventManager.post(NotificationEvent.CreatePriorityAlertWizardStarted)
    }

    /**
     * Fires on every LoadAlerts, including the reloads that the navigator's wizard and summary
     * callbacks dispatch, so it can fire several times per visit.
     */
    private fun trackMyAlertsAppear() {
        appEventManager.post(NotificationEvent.MyPriorityAlertsOnAppear)
    }

    /**
     * newStatus is read from the alert in the result, so it reports whatever enabled value that
     * result carries.
     */
    private fun trackAlertToggled(alert: NotificationAlertDetail) {
        withPriorityAlert(alert) {
            appEventManager.post(
                NotificationEvent.PriorityAlertToggled(
                    dateRanges = it.dateRanges,
                    duration = it.duration,
                    alertTypes = it.availabilityAlertTypes,
                    newStatus = it.enabled
                )
            )
        }
    }

    /**
     * Type and location are fixed values rather than taken from the action.
     */
    private fun trackAlertDeleted(alert: NotificationAlertDetail) {
        withPriorityAlert(alert) {
            appEventManager.post(
                NotificationEvent.PriorityAlertDeleted(
                    type = PriorityAlertEntryPointType.none,
                    location = PriorityAlertEntryPointLocation.MyAlertsScreen,
                    dateRanges = it.dateRanges,
                    duration = it.duration,
                    alertTypes = it.availabilityAlertTypes,
                )
            )
        }
    }

    /**
     * When data is not a PriorityNotificationAlert, block never runs and no event is posted.
     */
    private fun withPriorityAlert(
        alert: NotificationAlertDetail,
        block: (priorityAlert: PriorityNotificationAlert) -> Unit
    ) {
        (alert.data as? PriorityNotificationAlert)?.let {
            block(it)
        }
    }

    override fun onAction(action: NotificationAlertsViewActions, presenter: MVIPresenter<NotificationAlertsViewState, NotificationAlertsViewActions, NotificationAlertsViewStateResults>) {
        // Deletion is tracked on ConfirmDeleteAlert, after the user confirms the dialog, not on
        // DeleteAlert.
        when (action) {
            is NotificationAlertsViewActions.LoadAlerts -> trackMyAlertsAppear()
            is NotificationAlertsViewActions.ConfirmDeleteAlert -> trackAlertDeleted(action.alert)
            is NotificationAlertsViewActions.PickSport -> trackWizardStarted()
            else -> { /* no-op */
            }
        }
    }

    override fun onActionResult(
        result: NotificationAlertsViewStateResults,
        presenter: MVIPresenter<NotificationAlertsViewState, NotificationAlertsViewActions, NotificationAlertsViewStateResults>
    ) {
        // All other results are ignored.
        if (result is NotificationAlertsViewStateResults.AlertToggled) {
            trackAlertToggled(result.alert)
        }
    }
}
