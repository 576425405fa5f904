/*
 * Bundles an id, badge and player-count flags, the teams and a display state with an untyped
 * payload.
 */
package com.gardator.modules.match.model

import com.gardator.common_utils.model.match_item.MatchTeamItem

data class MatchListItem(
    val data: Any,
    val id: String,
    val showBadge: Boolean,
    val moreThan4Players: Boolean,
    val teams: List<MatchTeamItem>,
    val state: MatchListItemState,
)
