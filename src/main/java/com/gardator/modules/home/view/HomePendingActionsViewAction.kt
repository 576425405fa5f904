/*
 * User intents for the pending-actions view: load every item, or act on one chosen item.
 */
package com.gardator.modules.home.view

import com.gardator.modules.home.model.HomePendingActionItem
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class HomePendingActionsViewAction : ViewAction {

    data object loadAll : HomePendingActionsViewAction()

    data class onAction(val item: HomePendingActionItem) : HomePendingActionsViewAction()

}
