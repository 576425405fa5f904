package com.gardator.modules.social.community

/**
 * Compared by equality when drawing tabs, so any field change resets local selections.
 */
data class CommunityTabViewState(
    val communitySelection: CommunityTabSelection,
    val feedFiltersSelection: CommunityTabSelection,
    val floatingButtonMenuItems: List<SelectionItem>
)
