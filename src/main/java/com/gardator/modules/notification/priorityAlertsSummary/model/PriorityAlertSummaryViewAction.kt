/*
 * Defines every event the priority alert summary screen can dispatch through the MVI ViewAction
 * contract. Object cases carry no data, while data-class cases carry the field, alert or tenant
 * ids that their event needs.
 */
package com.gardator.modules.notification.priorityAlertsSummary.model

import com.dalsatia.model.notification.PriorityNotificationAlert
import com.dalsatia.model.tenant.TenantId
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class PriorityAlertSummaryViewAction : ViewAction {
    object Load : PriorityAlertSummaryViewAction()
    data class ClickToChooseField(val field: PriorityAlertField) :
        PriorityAlertSummaryViewAction()
    object EditAllPressed : PriorityAlertSummaryViewAction()
    /**
     * Carries the same field type as ClickToChooseField, so one action starts choosing a field and
     * this one returns the chosen field.
     */
    data class ReceivedField(val field: PriorityAlertField) : PriorityAlertSummaryViewAction()
    data class EditFlow(val alert: PriorityNotificationAlert) : PriorityAlertSummaryViewAction()
    object ToggleOptionals : PriorityAlertSummaryViewAction()
    object UpdateAlertPressed : PriorityAlertSummaryViewAction()
    object CreateAlertPressed : PriorityAlertSummaryViewAction()
    data class DidReceived(val newAlert: PriorityNotificationAlert) : PriorityAlertSummaryViewAction()
    /**
     * Carries the alert together with a flag, so one action covers both the update and the create
     * outcome.
     */
    data class Complete(val isUpdated: Boolean, val alert: PriorityNotificationAlert) :
        PriorityAlertSummaryViewAction()

    data class FetchTenantsNames(val tenantIds: List<TenantId>): PriorityAlertSummaryViewAction()

}
