/*
 * Holds display-ready invitation text, a drawable resource id for the sport icon, and the teams;
 * only resourceName may be null.
 */
package com.gardator.modules.match.model

import androidx.annotation.DrawableRes
import com.gardator.common_utils.model.match_item.MatchTeamItem

data class MatchInvitationItem(
    val invitationOwnerName: String,
    @DrawableRes val sportIcon: Int,
    val sportName: String,
    val tenantName: String,
    val resourceName: String?,
    val date: String,
    val teams: List<MatchTeamItem>,
)
