/*
 * Supplies the social module's contextual menu actions: create post, then create group. A new list
 * is built on each call, so callers never share one instance. Search player has no entry here,
 * although the tab navigation middleware can handle it.
 */
package com.gardator.modules.social.coordinator

import com.gardator.common_utils.contextualmenu.ContextualMenuAction
import com.gardator.common_utils.contextualmenu.ContextualMenuActionType
import com.gardator.common_utils.contextualmenu.IContextualMenuActionProvider

class SocialContextualMenuActionsProvider: IContextualMenuActionProvider {

    override fun getActions(): List<ContextualMenuAction> {
        return buildList {
            add(ContextualMenuAction(ContextualMenuActionType.createPost))
            add(ContextualMenuAction(ContextualMenuActionType.createGroup))
        }
    }
}
