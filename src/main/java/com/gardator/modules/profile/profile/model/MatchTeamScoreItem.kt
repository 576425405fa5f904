/*
 * Groups one team's player pictures, its winner flag and its list of scores.
 */
package com.gardator.modules.profile.profile.model

import com.synedor.compose.components.players.GardatorPlayerPictureItem

data class MatchTeamScoreItem(
    val users: List<GardatorPlayerPictureItem>,
    val winner: Boolean,
    val scores: List<Int>
)
