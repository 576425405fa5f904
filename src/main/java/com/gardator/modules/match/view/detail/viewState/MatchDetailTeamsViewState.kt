/*
 * Pairs the two team items with editing and range flags; isOutOfRange is false unless passed.
 */
package com.gardator.modules.match.view.detail.viewState

import androidx.constraintlayout.motion.utils.ViewState
import com.gardator.modules.match.model.MatchTeamItem

data class MatchDetailTeamsViewState(
    val teamA: MatchTeamItem,
    val teamB: MatchTeamItem,
    val isEditable: Boolean,
    val isOutOfRange: Boolean = false,
) : ViewState()
