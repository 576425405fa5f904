/*
 * Pairs one team's optional item with the views that display it: the group and player containers,
 * the per-player user views, placeholder images, name and level labels, and a guide view.
 */
package com.gardator.modules.profile.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gardator.modules.profile.model.ProfileMatchesMatchTeamItem
import com.synedor.components.user.GardatorUserView

/**
 * Nothing here checks that the four player lists have the same length.
 */
data class ProfileMatchesMatchTeamViewData(
    val team: ProfileMatchesMatchTeamItem?,
    val teamGroupView: View,
    val teamPlayersView: View,
    val teamPlayerUserViews: List<GardatorUserView>,
    val teamEmptyPlayerImageViews: List<ImageView>,
    val teamPlayerNameLabels: List<TextView>,
    val teamPlayerLevelLabels: List<TextView>,
    val teamGroupUserView: GardatorUserView,
    val guideView: View
)
