/*
 * Pairs a team name with its players for a match suggestion card.
 */
package com.gardator.modules.discovery.view.suggestion.card

data class MatchSuggestionTeam(
    val name: String,
    val players: List<MatchSuggestionTeamPlayer>,
)
