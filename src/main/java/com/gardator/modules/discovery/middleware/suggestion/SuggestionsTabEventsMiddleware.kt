/*
 * Turns suggestions tab view actions into analytics posts on the app event manager, without
 * changing presenter state. Each handled action either posts an event it already carries or posts
 * a common event built from the tapped item's type. Toolbar selections are logged only for the
 * chats item, and floating button selections only when the item is a suggestions menu item.
 */
package com.gardator.modules.discovery.middleware.suggestion

import com.gardator.common_utils.event.CommonEvent
import com.gardator.modules.discovery.presenter.suggestion.SuggestionsFloatingButtonMenuItem
import com.gardator.modules.discovery.presenter.suggestion.SuggestionsTabActionResult
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabMetricsAction
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabGardatorToolbarItem
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabViewAction
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEvent
import com.gardator.mozart.managers.event.IAppEventManager
import com.synedor.compose.components.IFloatingButtonMenuItem

internal class SuggestionsTabEventsMiddleware constructor(private val appEventManager: IAppEventManager) :
    MVIMiddleware<SuggestionsTabViewState, SuggestionsTabViewAction, SuggestionsTabActionResult>() {

    override fun onAction(
        action: SuggestionsTabViewAction,
        presenter: MVIPresenter<SuggestionsTabViewState, SuggestionsTabViewAction, SuggestionsTabActionResult>
    ) {
        // Actions without the metrics marker return early and post nothing.
        if (action !is SuggestionsTabMetricsAction) return
        when (action) {

            is SuggestionsTabViewAction.event -> logEvent(action.event)
            is SuggestionsTabViewAction.adviceTapped -> logEvent(CommonEvent.adviceTapped(action.item.type))
            is SuggestionsTabViewAction.selectedToolbarItem -> {
                // Other toolbar items fall through silently, and the chat list view is tagged with
                // the discovery module name.
                when (action.item) {
                    is SuggestionsTabGardatorToolbarItem.chats -> logEvent(CommonEvent.viewChatList("Discovery"))
                }
            }
            is SuggestionsTabViewAction.floatingButtonActionSelected -> logContextualActionTappedEvent(action.item)
        }
    }

    private fun logContextualActionTappedEvent(item: IFloatingButtonMenuItem) {
        // Items of other types are dropped, since only the suggestions item's type is read.
        if (item !is SuggestionsFloatingButtonMenuItem) return
        appEventManager.post(CommonEvent.contextualMenuActionTapped(item.type))
    }

    private fun logEvent(event: IAppEvent) {
        appEventManager.post(event)
    }
}
