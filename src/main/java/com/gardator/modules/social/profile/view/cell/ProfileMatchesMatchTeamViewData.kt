/*
 * Holds one team item, which may be null, together with the views that render it: parallel
 * per-player lists of user views, empty-slot images, name labels and level labels, plus a group
 * view and a guide view.
 */
package com.gardator.modules.social.profile.view.cell

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gardator.modules.social.profile.model.SocialProfileMatchesMatchTeamItem
import com.synedor.components.user.GardatorUserView

data class ProfileMatchesMatchTeamViewData(
    val team: SocialProfileMatchesMatchTeamItem?,
    val teamGroupView: View,
    val teamPlayersView: View,
    val teamPlayerUserViews: List<GardatorUserView>,
    val teamEmptyPlayerImageViews: List<ImageView>,
    val teamPlayerNameLabels: List<TextView>,
    val teamPlayerLevelLabels: List<TextView>,
    val teamGroupUserView: GardatorUserView,
    val guideView: View
)
