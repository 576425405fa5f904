/*
 * Supplies the home contextual menu with three actions in a fixed order: upload score, create
 * private match, then create public match. HomeCoordinator hands a new instance to each home tab
 * presenter it builds.
 */
package com.gardator.modules.home.coordinator

import com.gardator.common_utils.contextualmenu.ContextualMenuAction
import com.gardator.common_utils.contextualmenu.ContextualMenuActionType
import com.gardator.common_utils.contextualmenu.IContextualMenuActionProvider

class HomeContextualMenuActionsProvider : IContextualMenuActionProvider {
    override fun getActions(): List<ContextualMenuAction> =
        listOf(
            ContextualMenuAction(type = ContextualMenuActionType.uploadScore),
            ContextualMenuAction(type = ContextualMenuActionType.createPrivateMatch),
            ContextualMenuAction(type = ContextualMenuActionType.createPublicMatch)
        )
}
