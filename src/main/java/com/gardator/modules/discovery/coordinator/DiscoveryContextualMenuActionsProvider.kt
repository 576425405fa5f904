/*
 * Supplies the discovery screen's contextual menu with a fixed pair of actions, which
 * DiscoveryCoordinator hands to the suggestions tab presenter.
 */
package com.gardator.modules.discovery.coordinator

import com.gardator.common_utils.contextualmenu.ContextualMenuAction
import com.gardator.common_utils.contextualmenu.ContextualMenuActionType
import com.gardator.common_utils.contextualmenu.IContextualMenuActionProvider

class DiscoveryContextualMenuActionsProvider : IContextualMenuActionProvider {
    override fun getActions(): List<ContextualMenuAction> {
        // A new list is built on each call, with the private match action before the public one.
        return listOf(
            ContextualMenuAction(ContextualMenuActionType.createPrivateMatch),
            ContextualMenuAction(ContextualMenuActionType.createPublicMatch)
        )
    }
}
