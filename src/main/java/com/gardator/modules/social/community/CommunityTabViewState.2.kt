package com.gardator.modules.social.community

import com.gardator.mozart.architecture.mvi.ViewState

/**
 * Both selections start from CommunityTabSelection's default factories, and the floating button
 * menu starts with no items.
 */
data class CommunityTabViewState(
    val communitySelection: CommunityTabSelection = CommunityTabSelection.defaultTabSelection(),
    val feedFiltersSelection: CommunityTabSelection = CommunityTabSelection.defaultFilterSelection(),
    val floatingButtonMenuItems: List<CommunityTabFloatingButtonMenuItem> = emptyList()
) : ViewState
