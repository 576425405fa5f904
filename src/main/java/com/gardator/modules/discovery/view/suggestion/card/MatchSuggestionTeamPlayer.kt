/*
 * Models one team slot as empty, a known player with user id and optional level, or a name-only
 * player without id or level.
 */
package com.gardator.modules.discovery.view.suggestion.card

import java.math.BigDecimal

sealed class MatchSuggestionTeamPlayer {
    /**
     * Single shared instance that holds no data.
     */
    object emptySlot : MatchSuggestionTeamPlayer()
    data class player(
        val userId: String,
        val displayName: String,
        val level: BigDecimal?,
        val picture: String? = null,
        val isPremium: Boolean = false,
    ) : MatchSuggestionTeamPlayer()
    data class anonymous(
        val displayName: String,
        val picture: String? = null,
    ) : MatchSuggestionTeamPlayer()
}
