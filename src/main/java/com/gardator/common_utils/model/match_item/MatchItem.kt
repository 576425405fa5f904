/*
 * Wraps an untyped data payload with display fields; the internal ones are visible only within
 * this module.
 */
package com.gardator.common_utils.model.match_item

data class MatchItem(
    val data: Any,
    val id: String,
    internal val showStateButtons: Boolean,
    internal val showBadge: Boolean,
    internal val moreThan4Players: Boolean,
    internal val teams: List<MatchTeamItem>,
    internal val state: MatchItemState,
    internal val timeAgo: String
)
