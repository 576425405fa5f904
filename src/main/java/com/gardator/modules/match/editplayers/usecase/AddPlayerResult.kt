/*
 * The outcomes an add-player promise can fulfil with: a player added by someone else, the current
 * user joining a team, or an offer to register for payment.
 */
package com.gardator.modules.match.editplayers.usecase

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchTeam

sealed class AddPlayerResult {
    data class playerAddSuccess(val match: Match, val player: MatchPlayer) : AddPlayerResult()
    /**
     * wasPreviouslyAPlayer tells whether the current user was already in the match before this
     * join.
     */
    data class selfAddSuccess(
        val match: Match,
        val player: MatchPlayer,
        val wasPreviouslyAPlayer: Boolean
    ) : AddPlayerResult()

    /**
     * Returned without adding anyone when the current user already counts as registered for the
     * match.
     */
    data class selfAddAvailablePayableRegistration(val match: Match, val team: MatchTeam) :
        AddPlayerResult()
}
