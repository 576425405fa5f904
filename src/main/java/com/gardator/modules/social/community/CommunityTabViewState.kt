package com.gardator.modules.social.community

import com.gardator.mozart.architecture.mvi.ViewState

/**
 * Compared by equality when drawing tabs, so any field change resets local selections.
 * Both selections start from CommunityTabSelection's default factories, and the floating button
 * menu starts with no items.
 */
data class CommunityTabViewState(
    val communitySelection: CommunityTabSelection = CommunityTabSelection.defaultTabSelection(),
    val feedFiltersSelection: CommunityTabSelection = CommunityTabSelection.defaultFilterSelection(),
    val floatingButtonMenuItems: List<CommunityTabFloatingButtonMenuItem> = emptyList()
) : ViewState
