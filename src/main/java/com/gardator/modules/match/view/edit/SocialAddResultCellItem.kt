/*
 * Bundles everything a social result cell renders; only the score background image may be null.
 */
package com.gardator.modules.match.view.edit

import java.util.Date

data class SocialAddResultCellItem(
    val scores: List<MatchSocialTeamScoreItem>,
    val resultStatus: MatchSocialResultStatusItem,
    val matchDate: Date,
    val matchSport: MatchSportItem,
    val scoreBackgroundImage: String?
)
