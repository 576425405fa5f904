/*
 * Turns two kinds of community tab view actions into app events. A floating-button menu choice
 * becomes a contextual-menu-tapped event carrying the item's type. A section appearing becomes a
 * tab-selection-changed event once its numeric id maps to a SelectedTabOption. Both helpers return
 * early without posting when the input cannot be converted, so unknown menu items or unmapped ids
 * produce no event.
 */
package com.gardator.modules.social.community.middleware

import com.gardator.common_utils.event.CommonEvent
import com.gardator.modules.social.community.CommunityTabActionResult
import com.gardator.modules.social.community.CommunityTabFloatingButtonMenuItem
import com.gardator.modules.social.community.CommunityTabViewState
import com.gardator.modules.social.community.CommunityViewAction
import com.gardator.modules.social.event.SocialEvent
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.synedor.compose.components.IFloatingButtonMenuItem

class CommunityTabEventsMiddleware(
    private val appEventManager: IAppEventManager
) : MVIMiddleware<CommunityTabViewState, CommunityViewAction, CommunityTabActionResult>() {

    // Composition
    // -------------------------------------------------------------------------------------------

    private fun sendContextualMenuAction(item: IFloatingButtonMenuItem) {
        // Items of any other IFloatingButtonMenuItem implementation fail the safe cast and are
        // dropped, since the event needs the type of a CommunityTabFloatingButtonMenuItem.
        val action = item.let { it as? CommunityTabFloatingButtonMenuItem } ?: return
        appEventManager.post(CommonEvent.contextualMenuActionTapped(action.type))
    }

    private fun sendTabSelectionChanged(id: Int) {
        // Id 10 yields allPosts and posts an event; an unmapped id such as 2 yields null and
        // nothing is posted.
        val selection = selectedTabOptionFor(id) ?: return
        appEventManager.post(SocialEvent.communityTabSelectionItemChanged(selection))
    }

    // Middleware actions
    // -------------------------------------------------------------------------------------------

    override fun onAction(
        action: CommunityViewAction,
        presenter: MVIPresenter<CommunityTabViewState, CommunityViewAction, CommunityTabActionResult>
    ) {
        // Actions other than these two are ignored here.
        when (action) {
            is CommunityViewAction.floatingButtonActionSelected -> sendContextualMenuAction(action.action)
            is CommunityViewAction.sectionAppear -> sendTabSelectionChanged(action.id)
            else -> {}
        }
    }
}
