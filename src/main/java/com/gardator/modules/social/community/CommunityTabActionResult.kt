/*
 * Results the community tab presenter emits and then reduces into new view state: a chosen tab, a
 * chosen feed filter, or loaded floating menu items.
 */
package com.gardator.modules.social.community

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class CommunityTabActionResult : ActionResult {
    data class tabSwitched(val item: SelectionItem) : CommunityTabActionResult()
    data class filterSwitched(val item: SelectionItem) : CommunityTabActionResult()
    data class contextualMenuActionsLoaded(val actions: List<CommunityTabFloatingButtonMenuItem>) :
        CommunityTabActionResult()
}
