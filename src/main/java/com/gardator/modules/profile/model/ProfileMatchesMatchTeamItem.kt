/*
 * Pairs a team name with the list of its players.
 */
package com.gardator.modules.profile.model

data class ProfileMatchesMatchTeamItem(
    val name: String,
    val players: List<ProfileMatchesMatchPlayerItem>
)
