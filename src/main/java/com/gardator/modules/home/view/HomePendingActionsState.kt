/*
 * The two states the pending-actions view renders: loading with no data, or loaded with a title
 * and its action items.
 */
package com.gardator.modules.home.view

import com.gardator.modules.home.model.HomePendingActionItem

sealed class HomePendingActionsState {
    object loading : HomePendingActionsState()
    data class loaded(val title: String, val pendingActions: List<HomePendingActionItem>) : HomePendingActionsState()
}
