/*
 * Models what can fill one team slot: a known player with a user id, an anonymous entry or an
 * empty slot.
 */
package com.gardator.common_utils.screens.matchCard

import java.math.BigDecimal

sealed class MatchSuggestionTeamPlayer {
  data class anonymous(
    val displayName: String,
    val picture: String? = null,
  ) : MatchSuggestionTeamPlayer()

  data class player(
    val userId: String,
    val displayName: String,
    val level: BigDecimal?,
    val picture: String? = null,
    val isPremium: Boolean = false,
  ) : MatchSuggestionTeamPlayer()

  /**
   * A single shared instance, since an empty slot carries no data.
   */
  object emptySlot : MatchSuggestionTeamPlayer()
}
