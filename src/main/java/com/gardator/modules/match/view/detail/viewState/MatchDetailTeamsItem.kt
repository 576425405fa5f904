/*
 * Holds both teams shown for a match, with flags for editing, level range and grid layout.
 */
package com.gardator.modules.match.view.detail.viewState

import com.gardator.common_utils.model.match_item.MatchTeamItem

data class MatchDetailTeamsItem(
    val teamA: MatchTeamItem,
    val teamB: MatchTeamItem,
    val isEditable: Boolean,
    val isOutOfRange: Boolean = false,
    val showTeamsInGrid: Boolean
)
