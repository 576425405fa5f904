/*
 * Groups the player slots that make up one team on a card.
 */
package com.gardator.modules.discovery.view.suggestion.card

data class SuggestedMatchCardTeamItem(
    val players: List<SuggestedMatchCardSlotItem>,
)
