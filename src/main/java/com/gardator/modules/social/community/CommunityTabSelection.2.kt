package com.gardator.modules.social.community

/**
 * `selected` must match the id of one entry in `options`.
 */
data class CommunityTabSelection(
    val options: List<SelectionItem>,
    @CommunityTabSelectionId val selected: Int
)
