/*
 * Separates a single pending action from several, so the view can render either shape.
 */
package com.gardator.modules.home.view

import com.gardator.modules.home.model.HomePendingActionItem

sealed class PendingActionsStatus {
    data class singlePendingAction(val item: HomePendingActionItem) : PendingActionsStatus()
    data class multiplePendingActions(val items: List<HomePendingActionItem>) : PendingActionsStatus()
}
