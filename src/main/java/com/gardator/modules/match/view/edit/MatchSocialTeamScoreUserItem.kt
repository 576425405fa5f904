/*
 * Display data for one player in a team score; only name is required.
 */
package com.gardator.modules.match.view.edit

data class MatchSocialTeamScoreUserItem(
    val id: String?, val name: String, val picture: String?, val levelDescription: String?
)
