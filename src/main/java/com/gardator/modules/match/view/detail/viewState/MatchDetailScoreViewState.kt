package com.gardator.modules.match.view.detail.viewState

import com.gardator.modules.match.model.MatchTeamScoreItem

/**
 * No check here ties titleColumns to the size of each score entry.
 */
data class MatchDetailScoreViewState(
    val scores: List<MatchTeamScoreItem>,
    val titleColumns: List<String>,
    val showEdit: Boolean,
)
