/*
 * Describes the whole suggestions tab as one immutable MVI view state, combining refresh and load
 * flags, toolbar items, the optional matches and advice sections, and the floating button with its
 * menu.
 */
package com.gardator.modules.discovery.view.suggestion

import com.gardator.modules.discovery.presenter.suggestion.SuggestionsFloatingButtonMenuItem
import com.gardator.mozart.architecture.mvi.ViewState

/**
 * The defaults give the initial state: not loaded, not refreshing, both sections null, no menu
 * items, and one chats toolbar item built with false.
 */
data class SuggestionsTabViewState(
    val isRefreshing: Boolean = false,
    val toolbarItems: List<SuggestionsTabGardatorToolbarItem> = listOf(SuggestionsTabGardatorToolbarItem.chats(false)),
    val loaded: Boolean = false,
    val showFloatingPlusButton: Boolean = false,
    val suggestedMatches: SuggestionsTabSuggestedMatchesSection? = null,
    val advices: SuggestionsTabAdvicesSection? = null,
    val openedChat: Boolean = false,
    val floatingButtonMenuItems: List<SuggestionsFloatingButtonMenuItem> = listOf(),
) : ViewState
