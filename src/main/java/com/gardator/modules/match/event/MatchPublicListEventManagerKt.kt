package com.gardator.modules.match.event

import com.gardator.modules.match.model.MatchPublicListItem
import com.gardator.modules.match.model.MatchPublicListItemType

/**
 * Returns null for anything but a match item, so mapNotNullCatching drops it.
 */
internal fun MatchPublicListItemType.getMatch(): MatchPublicListItem? =
    (this as? MatchPublicListItemType.match)?.item
