/*
 * Groups one team's item with the views that display it, so a binder can fill a team section from
 * a single value. The team may be null while every view is required, and player views come as
 * separate lists of user views, empty-slot images, name labels and level labels.
 */
package com.gardator.modules.tenant.view.cells

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.gardator.modules.tenant.model.TenantDetailHomeMatchTeamItem
import com.synedor.components.user.GardatorUserView

data class TenantDetailHomeMatchTeamViewData(
        val team: TenantDetailHomeMatchTeamItem?,
        val teamGroupView: View,
        val teamPlayersView: View,
        val teamPlayerUserViews: List<GardatorUserView>,
        val teamEmptyPlayerImageViews: List<ImageView>,
        val teamPlayerNameLabels: List<TextView>,
        val teamPlayerLevelLabels: List<TextView>,
        val teamGroupUserView: GardatorUserView,
        val guideView: View
)
