/*
 * Models the two metrics events for a pending action, shown or opened.
 */
package com.gardator.modules.home.view

import com.gardator.modules.home.model.HomePendingActionItemActionType

sealed class HomePendingActionsMetricsActionResult {
    /**
     * Each case carries only the action type, not the item itself.
     */
    data class showedPendingAction(val type: HomePendingActionItemActionType): HomePendingActionsMetricsActionResult()
    data class openPendingAction(val type: HomePendingActionItemActionType): HomePendingActionsMetricsActionResult()
}
