/*
 * Lists every action the suggestions tab view can send, as a sealed set that a `when` can match
 * exhaustively. Each case also implements one or more category interfaces (presentation,
 * navigation, metrics, observer), so a handler can route it by category. Cases such as a toolbar
 * selection, floating-button choice or advice tap belong to several categories at once.
 */
package com.gardator.modules.discovery.view.suggestion

import com.gardator.common_utils.views.advice.AdviceCardItem
import com.gardator.modules.discovery.event.DiscoveryEvent
import com.gardator.mozart.architecture.mvi.ViewAction
import com.synedor.compose.components.IFloatingButtonMenuItem

sealed class SuggestionsTabViewAction : ViewAction {
    data class selectedToolbarItem(val item: SuggestionsTabGardatorToolbarItem): SuggestionsTabViewAction(),
        SuggestionsTabPresentationAction, SuggestionsTabNavigationAction,
        SuggestionsTabMetricsAction
    data class subscribeChats(val refresh: Boolean = false): SuggestionsTabViewAction(), SuggestionsTabObserverAction
    /**
     * A data-free singleton that sits only in the observer category, like subscribeChats.
     */
    object dispose : SuggestionsTabViewAction(), SuggestionsTabObserverAction
    data class unreadMessages(val unread: Boolean): SuggestionsTabViewAction(), SuggestionsTabPresentationAction
    data class actionTapped(val action: SuggestionsTabActionItem) : SuggestionsTabViewAction(), SuggestionsTabNavigationAction
    object checkOnboarding : SuggestionsTabViewAction(), SuggestionsTabNavigationAction
    /**
     * Wraps a DiscoveryEvent and is tagged only as a metrics action.
     */
    data class event(val event: DiscoveryEvent) : SuggestionsTabViewAction(), SuggestionsTabMetricsAction
    data class floatingButtonActionSelected(val item: IFloatingButtonMenuItem) : SuggestionsTabViewAction(),
        SuggestionsTabNavigationAction, SuggestionsTabMetricsAction
    object loadAdvices: SuggestionsTabViewAction(), SuggestionsTabPresentationAction
    data class adviceTapped(val item: AdviceCardItem) : SuggestionsTabViewAction(),
        SuggestionsTabNavigationAction, SuggestionsTabMetricsAction
    data class matchSuggestionTapped(val id: String) : SuggestionsTabViewAction(), SuggestionsTabNavigationAction
    object loadMenuActions: SuggestionsTabViewAction(), SuggestionsTabPresentationAction
    /**
     * Like subscribeChats, refresh defaults to false when omitted.
     */
    data class loadSuggestions(val refresh: Boolean = false): SuggestionsTabViewAction(), SuggestionsTabPresentationAction
}
