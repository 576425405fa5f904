/*
 * Models whether a match review is unavailable, pending for a list of players, completed or
 * expired; getPlayersOrEmpty returns the players only when pending, otherwise an empty list.
 */
package com.gardator.modules.match.interactor

import com.dalsatia.model.match.MatchPlayer

sealed class MatchDetailReviewStatus {
    object notAvailable: MatchDetailReviewStatus()
    data class pending(val players: List<MatchPlayer>): MatchDetailReviewStatus()
    object completed: MatchDetailReviewStatus()
    object expired: MatchDetailReviewStatus()

    fun getPlayersOrEmpty(): List<MatchPlayer> {
        return when (this) {
            is pending -> this.players
            else -> emptyList()
        }
    }
}
