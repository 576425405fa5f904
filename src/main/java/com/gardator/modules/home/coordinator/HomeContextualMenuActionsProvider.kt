package com.gardator.modules.home.coordinator

import com.gardator.common_utils.contextualmenu.ContextualMenuAction
import com.gardator.common_utils.contextualmenu.ContextualMenuActionType
import com.gardator.common_utils.contextualmenu.IContextualMenuActionProvider

class HomeContextualMenuActionsProvider : IContextualMenuActionProvider {
    /**
     * Actions keep this order: upload score, private match, public match. Each call builds a new
     * list.
     */
    override fun getActions(): List<ContextualMenuAction> =
        listOf(
            ContextualMenuAction(actionType = ContextualMenuActionType.uploadScore),
            ContextualMenuAction(actionType = ContextualMenuActionType.createPrivateMatch),
            ContextualMenuAction(actionType = ContextualMenuActionType.createPublicMatch)
        )
}
