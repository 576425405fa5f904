/*
 * Holds one team of a match list cell together with the views that display it.
 */
package com.gardator.modules.match.view.cell

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Guideline

import com.gardator.modules.match.model.MatchTeamItem
import com.synedor.components.user.GardatorUserView

/**
 * Because this is a data class, equality and copy compare and carry the view references as well as
 * the team.
 */
data class MatchListCellTeamViewData(
    val team: MatchTeamItem?,
    val teamGroupView: View?,
    val teamPlayersView: View?,
    val teamPlayerUserViews: List<GardatorUserView>,
    val teamEmptyPlayerImageViews: List<ImageView>,
    val teamPlayerNameLabels: List<TextView>,
    val teamPlayerLevelLabels: List<TextView>,
    val teamGroupUserView: GardatorUserView?,
    val guideline: Guideline?
)
