/*
 * Results of priority alert summary actions: replace one field, set the expanded or loading flag,
 * or replace the whole view state at once.
 */
package com.gardator.modules.notification.priorityAlertsSummary.model

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class PriorityAlertSummaryActionResult : ActionResult {
    data class SetFields(val field: PriorityAlertField) : PriorityAlertSummaryActionResult()
    data class ExpandFields(val isExpanded: Boolean) : PriorityAlertSummaryActionResult()
    data class SetLoading(val isLoading: Boolean) : PriorityAlertSummaryActionResult()
    data class SetState(val newState: PriorityAlertSummaryViewState) :
        PriorityAlertSummaryActionResult()
}
