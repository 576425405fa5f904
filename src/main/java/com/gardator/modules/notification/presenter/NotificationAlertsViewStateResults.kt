/*
 * Results that NotificationAlertPresenter.performAction reports and its reduce consumes. Loading
 * results replace the whole list, while operation results carry the affected alert detail so
 * reduce can update that one row.
 */
package com.gardator.modules.notification.presenter

import com.gardator.modules.notification.model.NotificationAlertDetail
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class NotificationAlertsViewStateResults : ActionResult {
    object LoadingInProgress : NotificationAlertsViewStateResults()

    object LoadingError : NotificationAlertsViewStateResults()

    class Alerts(
        val alerts: List<NotificationAlertDetail>
    ) : NotificationAlertsViewStateResults()

    class OperationError(
        val alert: NotificationAlertDetail
    ) : NotificationAlertsViewStateResults()

    class AlertToggled(
        val alert: NotificationAlertDetail
    ) : NotificationAlertsViewStateResults()

    /**
     * Carries only the id, because reduce removes the row by id and recomputes whether creation is
     * allowed.
     */
    class AlertDeleted(
        val alertId: String
    ) : NotificationAlertsViewStateResults()

    /**
     * Reported before a toggle or delete request; reduce marks this row as pending.
     */
    class OperationInProgress(
        val alert: NotificationAlertDetail
    ) : NotificationAlertsViewStateResults()
}
