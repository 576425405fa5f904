/*
 * Groups a named team with its list of slot entries.
 */
package com.gardator.common_utils.screens.matchCard

data class MatchSuggestionTeam(
  val name: String,
  val players: List<MatchSuggestionTeamPlayer>,
)
