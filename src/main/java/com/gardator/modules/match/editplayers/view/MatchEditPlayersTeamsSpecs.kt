/*
 * Bundles the two teams shown with their layout size.
 */
package com.gardator.modules.match.editplayers.view

data class MatchEditPlayersTeamsSpecs(
    val teamOne: MatchEditPlayersTeam,
    val teamTwo: MatchEditPlayersTeam,
    val size: MatchEditPlayersTeamsSize
)
