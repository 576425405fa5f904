/*
 * Groups the player items that make up one team in a suggested match.
 */
package com.gardator.modules.discovery.view.suggestion

data class SuggestionTabMatchTeamItem(
    val players: List<SuggestionsTabMatchTeamPlayerItem>,
)
