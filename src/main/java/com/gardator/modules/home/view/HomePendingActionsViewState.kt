/*
 * Render states for pending actions: either loading, or loaded with the list of items to display.
 */
package com.gardator.modules.home.view

import com.gardator.modules.home.model.HomePendingActionItem
import com.gardator.mozart.architecture.mvi.ViewState

sealed class HomePendingActionsViewState : ViewState {
    data class loaded(val items: List<HomePendingActionItem>) : HomePendingActionsViewState()
    data object loading : HomePendingActionsViewState()
}
