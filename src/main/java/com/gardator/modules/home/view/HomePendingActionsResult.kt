/*
 * Results of handling pending actions on the home screen: a loading marker, the loaded list of
 * items, and the action type that is being opened or has been shown.
 */
package com.gardator.modules.home.view

import com.gardator.modules.home.model.HomePendingActionItem
import com.gardator.modules.home.model.HomePendingActionItemActionType
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class HomePendingActionsResult : ActionResult {
    data object loadingActions : HomePendingActionsResult()

    /**
     * With no argument the list is empty, so a load that finds nothing pending still produces a
     * loaded result.
     */
    data class loadedActions(
        val pendingActions: List<HomePendingActionItem> = emptyList()
    ) : HomePendingActionsResult()

    data class openPendingAction(val type: HomePendingActionItemActionType) :
        HomePendingActionsResult()

    data class showedPendingAction(val type: HomePendingActionItemActionType) :
        HomePendingActionsResult()
}
