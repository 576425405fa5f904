/*
 * League display data: a nullable Int image and a name.
 */
package com.gardator.modules.match.view.detail.viewState

data class MatchDetailLeagueItem(
    val image: Int?,
    val name: String,
)
