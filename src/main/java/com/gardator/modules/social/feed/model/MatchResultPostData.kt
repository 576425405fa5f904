/*
 * Holds the match details a result post needs; isPrivate is true when the match visibility is
 * hidden, as set in ListItemExtraContent.
 */
package com.gardator.modules.social.feed.model

import java.util.Date

data class MatchResultPostData(
    val matchId: String,
    val matchDate: Date,
    val matchSport: MatchSportItem,
    val locationName: String?,
    val selectedImageUrl: String?,
    val resultItem: MatchResultItem,
    val matchTeamA: MatchTeamItem,
    val matchTeamB: MatchTeamItem,
    val isPrivate: Boolean
)
