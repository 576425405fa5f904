package com.gardator.modules.match.view.configure

import com.gardator.modules.match.model.MatchConfigureItem
import com.gardator.modules.match.model.MatchConfigureButtonItem
import com.gardator.modules.match.model.MatchConfigureHeaderItem

/**
 * View state holding the header, the buttons and the match type items.
 */
data class MatchConfigureViewState(
    val headerItem: MatchConfigureHeaderItem,
    val buttonItems: List<MatchConfigureButtonItem>,
    val matchTypeItems: List<MatchConfigureItem>,
)
