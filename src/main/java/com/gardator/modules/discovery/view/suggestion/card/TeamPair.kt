/*
 * Holds the two opposing teams shown on a suggested-match card.
 */
package com.gardator.modules.discovery.view.suggestion.card

data class TeamPair(
    val first: SuggestedMatchCardTeamItem,
    val second: SuggestedMatchCardTeamItem,
)
